/**
 * Stand-in for the phone runtime's Graphics class: draws into an off-screen picture that
 * unlock(true) puts on the canvas's screen in one piece.
 */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Graphics {

    /** The colours by name: black, blue, green, cyan, red, magenta, yellow, white. */
    private static final int NAMED[] = {
        0x000000, 0x0000FF, 0x00FF00, 0x00FFFF, 0xFF0000, 0xFF00FF, 0xFFFF00, 0xFFFFFF
    };

    private final Canvas canvas;
    private final BufferedImage back;
    private final Graphics2D g;

    Graphics(Canvas canvas) {
        this.canvas = canvas;
        back = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        g = back.createGraphics();
    }

    public static int getColorOfRGB(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    public static int getColorOfName(int name) {
        return NAMED[name];
    }

    public void setColor(int color) {
        g.setColor(new Color(color));
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawImage(Image image, int x, int y) {
        g.drawImage(image.picture, x, y, null);
    }

    /** Nothing to do: all drawing goes to the off-screen picture until unlock. */
    public void lock() {
    }

    /** Puts the off-screen picture on the canvas's screen. */
    public void unlock(boolean forced) {
        synchronized (canvas.screen) {
            back.copyData(canvas.screen.getRaster());
        }
        if (canvas.view != null) {
            canvas.view.repaint();
        }
    }
}
