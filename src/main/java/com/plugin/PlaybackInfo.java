package com.plugin;

/**
 * One playback request as MediaManager reads it from the JS arguments and hands it to
 * MediaManagerInterface.
 */
public class PlaybackInfo {
    public String rtspUrl;
    public String startDate;
    public String finishDate;
    public int overlapId;
    public int scale;
    public String rtspMultiPassword;
    public boolean multiPlayback;
    public boolean isRtspOverHttpString;
}
