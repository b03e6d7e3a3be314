/*
 * Captures audio with AudioRecord on its own thread. It notifies onStarted, then opens a recorder
 * sized to the minimum buffer. It reads chunks and hands copies to onAudioData until stopRequested
 * is set or an exception ends the loop. A finally block then stops and releases the recorder and
 * reports onStopped.
 */
package com.belnelia.media;

import android.annotation.SuppressLint;
import android.media.AudioRecord;

import com.belnelia.common.log.LOG;

class AudioRecordThread extends AudioCaptureThread {

    @SuppressLint("MissingPermission")
    private AudioRecord createAudioRecord(int minBuffer) {
        AudioRecord audioRecord =
                new AudioRecord(audioSource,
                        sampleRate,
                        channelConfig,
                        audioFormat,
                        minBuffer);

        return audioRecord;
    }


    @Override
    public void run() {
        if (listener != null)
            listener.onStarted();

        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = null;

        try {
            audioRecord = createAudioRecord(minBuffer);

            // allocate buffer
            byte[] buffer = new byte[minBuffer];

            audioRecord.startRecording();
            while (!stopRequested) {
                int len = audioRecord.read(buffer, 0, minBuffer);

                // Each chunk gets its own array of exactly len bytes, so the listener may keep it
                // while the shared buffer is reused. A negative len from read throws here, which
                // ends the loop.
                byte[] audioData = new byte[len];
                System.arraycopy(buffer, 0, audioData, 0, len);

                if (listener != null)
                    listener.onAudioData(audioData);

                sleep(1);
            }

        } catch (Exception e) {
            LOG.e(e);
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (Exception e) {
                    LOG.e(e);
                }
            }


            // stopRequested separates a requested stop (BY_USER) from an exception ending the loop
            // (UNKNOWN).
            if (listener != null)
                listener.onStopped(stopRequested ? RecordStateListener.StopReason.BY_USER : RecordStateListener.StopReason.UNKNOWN);
        }
    }
}
