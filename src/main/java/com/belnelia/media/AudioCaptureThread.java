/*
 * Base thread for audio capture. Callers set the format, source and listener before start, and a
 * subclass's run loop polls stopRequested. stopRecording sets that flag, interrupts the thread and
 * by default waits for it to end.
 */
package com.belnelia.media;

import android.media.MediaRecorder;

public class AudioCaptureThread extends Thread {

    int channelConfig;
    int audioFormat;
    int sampleRate;
    protected boolean stopRequested = false;
    protected boolean joinOnStop = true;

    int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    protected AudioDataListener listener = null;

    public void stopRecording() {
        stopRequested = true;
        interrupt();

        // Joining blocks the caller until run returns. setJoinOnStop(false) lets a caller, such as
        // the capture thread itself, skip that wait.
        if (joinOnStop) {
            try {
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    void configure(int channelConfig, int audioFormat, int sampleRate) {
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.sampleRate = sampleRate;
    }

    void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }

    public void setJoinOnStop(boolean join) {
        this.joinOnStop = join;
    }
}
