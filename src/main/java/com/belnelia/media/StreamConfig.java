/*
 * Holds one stream's video and audio parameters, with -1 or null meaning not yet known.
 * MediaPlayerSession resets it at each start, using reset(true) for playback and backup and
 * reset(false) for live.
 */
package com.belnelia.media;

public class StreamConfig {
    private int profileId = -1;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int frameRate = -1;
    private int keyFrameInterval = -1;
    private int bitRate = -1;
    private String mediaCodec = null;
    private String mediaFormat = null;
    private int clockRate = 90000;
    private int audioSampleRate = 8000;
    private boolean motionZoneMode = false;
    private boolean playbackMode = false;

    private void setModes(boolean motionZoneMode, boolean playbackMode) {
        this.motionZoneMode = motionZoneMode;
        this.playbackMode = playbackMode;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setFrameRate(int frameRate) {
        // Non-positive rates are ignored, so the previous value is kept.
        if (frameRate <= 0) {
            return;
        }
        this.frameRate = frameRate;
    }

    /**
     * Sets size, frame rate, codec and format back to unknown and the clock and sample rates to
     * 90000 and 8000, and clears motion zone mode. profileId, keyFrameInterval and bitRate keep
     * their values.
     */
    public void reset(boolean playbackMode) {
        setModes(false, playbackMode);
        mediaCodec = null;
        mediaFormat = null;
        videoWidth = -1;
        videoHeight = -1;
        frameRate = -1;
        clockRate = 90000;
        audioSampleRate = 8000;
    }

    @Override
    public String toString() {
        return ", mProfileId=" + profileId + ", mVideoWidth=" + videoWidth + ", mVideoHeight=" + videoHeight + ", isMotionZoneModeOn=" + motionZoneMode + ", isPlaybackModeOn=" + playbackMode + "]";
    }

}
