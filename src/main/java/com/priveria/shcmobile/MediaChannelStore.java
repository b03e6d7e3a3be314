package com.priveria.shcmobile;

import com.plugin.MediaChannelInfo;

import java.util.ArrayList;

/**
 * Holds the channel list of the current rendering: MediaManager stores it on start and clears it
 * on stop.
 */
public class MediaChannelStore {
    private static final MediaChannelStore instance = new MediaChannelStore();

    public ArrayList<MediaChannelInfo> channels;

    public static MediaChannelStore getInstance() {
        return instance;
    }
}
