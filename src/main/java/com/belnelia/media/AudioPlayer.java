/*
 * Plays raw PCM chunks through an Android AudioTrack in stream mode. setup sizes and creates the
 * track, then starts an AudioPlayThread that drains the queue that enqueue fills. stop releases
 * that thread, which tears down the track and clears the queue. The player keeps its own reference
 * to the queue, so a later setup hands the same, now empty, queue to a new thread. enqueue accepts
 * data only after a successful setup.
 */
package com.belnelia.media;

import android.media.AudioTrack;

import com.belnelia.common.log.LOG;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlayer {
    private AudioPlayThread playThread;
    private AudioTrack audioTrack = null;
    private boolean playing = false;
    private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();
    private int streamType;

    public AudioPlayer(int streamType) {
        this.streamType = streamType;
    }

    public void setup(int audioSampleRate, int audioChannelNum, int audioFormat) {
        if (audioTrack != null)
            stop();

        // getMinBufferSize signals failure with a non-positive value, so only a positive size
        // creates a track; on failure no thread starts and playing stays false, so enqueue keeps
        // dropping data.
        int bufferSize = AudioTrack.getMinBufferSize(audioSampleRate, audioChannelNum, audioFormat);
        if (bufferSize > 0) {
            audioTrack = new AudioTrack(streamType, audioSampleRate, audioChannelNum, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
            playThread = new AudioPlayThread(audioTrack, audioQueue, bufferSize);
            playThread.start();
            playing = true;
        } else {
            LOG.e("[setup] getMinBufferSize Error : " + bufferSize);
        }
    }

    /**
     * Null chunks, and any offered while not playing, are dropped rather than buffered.
     */
    public void enqueue(byte[] audioData) {
        if (playing && audioData != null)
            audioQueue.offer(audioData);
    }

    public void stop() {
        LOG.d("[stop] Audio Stopping..");
        playing = false;
        if (playThread != null)
            playThread.release();
    }

    static class AudioPlayThread extends Thread {
        private int min_buffer;
        private AudioTrack audioTrack;
        private int writtenBytes = 0;
        private ConcurrentLinkedQueue<byte[]> audioQueue;

        AudioPlayThread(AudioTrack audioTrack, ConcurrentLinkedQueue queue, int min_buffer) {
            this.audioTrack = audioTrack;
            audioQueue = queue;
            this.min_buffer = min_buffer;
        }

        /**
         * Flushes, stops and releases the track, drops this thread's references, clears queued
         * chunks and interrupts the thread; the loop ends through the interrupt or, on its next
         * pass, through the null audioTrack. Exceptions are logged, not thrown.
         */
        public void release() {
            try {
                if (audioTrack != null) {
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                        audioTrack.flush();
                        audioTrack.stop();
                        audioTrack.release();
                    }

                    if (audioQueue != null) {
                        audioQueue.clear();
                        audioQueue = null;
                        audioTrack = null;
                        writtenBytes = 0;
                        min_buffer = 0;
                    }
                }
                this.interrupt();
                LOG.d("[stop] Audio Stopped");
            } catch (Exception e) {
                LOG.e(e);
            }
        }

        @Override
        public void run() {
            while (!interrupted()) {
                try {
                    if (audioTrack == null)
                        return;

                    if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        LOG.e("AUDIOTRACK is AudioTrack.STATE_UNINITIALIZED");
                        return;
                    }

                    // 최소 버퍼만큼 쓴 뒤부터 재생
                    if (writtenBytes >= min_buffer)
                        audioTrack.play();

                    // With min_buffer 3528 and 640-byte chunks, the first six passes only write;
                    // the seventh sees 3840 bytes written and calls play before writing.
                    if (!audioQueue.isEmpty()) {
                        byte[] data = audioQueue.poll();
                        if (data == null)
                            continue;

                        int tmpRemained = data.length;
                        // This stream-mode write returns the bytes accepted or a negative error
                        // code; bytes not accepted are logged as lost and not retried.
                        int wroteData = audioTrack.write(data, 0, tmpRemained);

                        if (wroteData != tmpRemained) {
                            LOG.w("[write] Write Loss Bytes = " + (data.length - wroteData));
                        }

                        if (wroteData > 0) {
                            writtenBytes += wroteData;
                        } else {
                            switch (wroteData) {
                                case AudioTrack.ERROR_INVALID_OPERATION:
                                    LOG.e("[write] Write Error : AudioTrack.ERROR_INVALID_OPERATION");
                                    break;
                                case AudioTrack.ERROR_BAD_VALUE:
                                    LOG.e("[write] Write Error : AudioTrack.ERROR_BAD_VALUE");
                                    break;
                                default:
                                    LOG.e("[write] Write Error : " + wroteData);
                                    break;
                            }
                        }
                    } else {
                        // With nothing queued the thread sleeps 10 ms before checking again.
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                    // Exceptions are logged and the loop continues with its next pass.
                    LOG.e("[write] write Exception", e);
                }
            }
        }
    }
}
