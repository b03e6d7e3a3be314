/*
 * Maps each server command constant to its command string; UPDATE_THUMBNAILS is the only constant.
 */
package com.belnelia.settings;

public enum ServerCommand {
    UPDATE_THUMBNAILS("Belnelia_mobile.updateThumbnail");

    private final String command;

    ServerCommand(String command) {
        this.command = command;
    }

    public final String getCommand() {
        return this.command;
    }
}
