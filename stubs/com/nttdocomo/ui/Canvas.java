/**
 * Stand-in for the phone runtime's Canvas class: a 240x240 screen and the keypad's state, shown in
 * a java.awt window once Display.setCurrent makes it current.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public abstract class Canvas {

    /** What the screen shows: the frame last given by Graphics.unlock(true). */
    final BufferedImage screen = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    /** The window's drawing area, once the canvas is current. */
    java.awt.Component view;
    /** A bit for each key held down, set and cleared by the window. */
    volatile int keys;

    public Graphics getGraphics() {
        return new Graphics(this);
    }

    public int getWidth() {
        return screen.getWidth();
    }

    public int getHeight() {
        return screen.getHeight();
    }

    public int getKeypadState() {
        return keys;
    }

    public abstract void paint(Graphics g);
}
