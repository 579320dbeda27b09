/**
 * Stand-in for the phone runtime's MediaManager class: hands out media by location.
 */
package com.nttdocomo.ui;

public class MediaManager {

    public static MediaImage getImage(String location) {
        return new MediaImage(location);
    }
}
