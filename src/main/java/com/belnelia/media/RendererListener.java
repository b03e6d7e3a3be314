/*
 * Callbacks a renderer implementer supplies: RGBX frames as int arrays with their size, plus
 * readiness, reset, position, volume, mute, speed, end and talk-state changes.
 */
package com.belnelia.media;

public interface RendererListener {

    void onFrame(int[] rgbxPixels, int width, int height);

    void onReady();

    void onReset();

    void onPositionChanged(long positionMs);

    void onVolumeChanged(int volume, boolean muted);

    void onMuteChanged(boolean muted);

    void onSpeedChanged(float speed);

    void onEnded();

    void onTalkState(boolean talking, String message);

    void onVideoSize(int width, int height);
}
