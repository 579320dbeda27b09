/**
 * Stand-in for the phone runtime's Display class: shows the current canvas in a java.awt window
 * and hands it the keys (0: bit 0, left: bit 16, right: bit 18). Closing the window ends the
 * program.
 */
package com.nttdocomo.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Display {

    public static void setCurrent(final Canvas canvas) {
        java.awt.Canvas view = new java.awt.Canvas() {
            public void paint(java.awt.Graphics g) {
                synchronized (canvas.screen) {
                    g.drawImage(canvas.screen, 0, 0, null);
                }
            }
            public void update(java.awt.Graphics g) {
                paint(g);
            }
        };
        view.setPreferredSize(new Dimension(canvas.getWidth(), canvas.getHeight()));
        view.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                canvas.keys |= keyBit(e.getKeyCode());
            }
            public void keyReleased(KeyEvent e) {
                canvas.keys &= ~keyBit(e.getKeyCode());
            }
        });
        Frame frame = new Frame();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(view);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        view.requestFocus();
        canvas.view = view;
    }

    /** The keypad bit of a key of the computer's keyboard, 0 for a key the phone lacks. */
    static int keyBit(int keyCode) {
        switch (keyCode) {
        case KeyEvent.VK_0:
            return 1;
        case KeyEvent.VK_LEFT:
            return 0x10000;
        case KeyEvent.VK_RIGHT:
            return 0x40000;
        default:
            return 0;
        }
    }
}
