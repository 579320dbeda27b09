/**
 * Stand-in for the phone runtime's Image class: a decoded picture that Graphics.drawImage draws.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public class Image {

    final BufferedImage picture;

    Image(BufferedImage picture) {
        this.picture = picture;
    }
}
