/*
 * Callbacks a capture thread makes as it starts, delivers chunks and stops.
 */
package com.belnelia.media;

public interface AudioDataListener {
    void onStarted();
    void onAudioData(byte[] audioData);
    void onStopped(RecordStateListener.StopReason reason);
}
