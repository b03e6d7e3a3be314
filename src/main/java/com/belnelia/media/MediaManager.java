package com.belnelia.media;

import activity.play.ViewGrid;

import com.belnelia.media_v2.MediaService;

/**
 * Readies the native media library for the player screen, and tells how many channels that
 * screen can play at once (the tiles of the largest grid).
 */
public class MediaManager {

    private static boolean initialized = false;

    /**
     * Loads the native media library once per process, so the first player does not pay for it.
     */
    public void initialize() {
        synchronized (MediaManager.class) {
            if (!initialized) {
                MediaService.loadLibrary();
                initialized = true;
            }
        }
    }

    public int getChannelCount() {
        int size = ViewGrid.VIEW_4X4.getSize();
        return size * size;
    }
}
