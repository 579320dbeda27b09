/**
 * Stand-in for the phone runtime's MediaImage: a picture named by a "resource:///NAME" location,
 * read from the class path's /NAME when use() is called.
 */
package com.nttdocomo.ui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

public class MediaImage {

    private final String location;
    private Image image;

    MediaImage(String location) {
        this.location = location;
    }

    /** Decodes the picture; throws when the resource is missing. */
    public void use() throws IOException {
        URL url = MediaImage.class.getResource("/" + location.substring("resource:///".length()));
        if (url == null) {
            throw new FileNotFoundException(location);
        }
        image = new Image(ImageIO.read(url));
    }

    public Image getImage() {
        return image;
    }
}
