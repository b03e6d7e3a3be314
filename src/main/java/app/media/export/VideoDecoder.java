/*
 * Decodes compressed video packets with an Android MediaCodec on a background DecodeThread.
 * createDecoder configures and starts the thread, and enqueue adds packets to one
 * ConcurrentLinkedQueue that the thread drains. Each decoded frame goes to the surface, if one was
 * given, and is reported through the RecorderListener. reset closes the thread and empties the
 * queue, while flush only empties it. The thread stops itself and calls onStop after repeated
 * errors or outputs that never arrive.
 */
package app.media.export;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.belnelia.common.log.LOG;

import config.AppConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoDecoder {

    /**
     * Number of createDecoder attempts; when none succeeds, callback.onStop() is called.
     */
    private static int MAX_RETRIES = 5;

    private DecodeThread decodeThread;
    /**
     * Set when a delta frame finds 30 or more packets queued; from then on every delta frame is
     * dropped until the next key frame clears it, even after the thread has drained the queue.
     */
    private boolean queueFull = false;
    /**
     * Consecutive recoverable CodecException or IllegalStateException failures the thread
     * tolerates; each decoded frame resets the count, and reaching 3 ends the thread with onStop.
     */
    private static int MAX_ERRORS = 3;

    private ConcurrentLinkedQueue<MediaPacket> packetQueue = new ConcurrentLinkedQueue<>();

    private RecorderListener callback;
    /**
     * False until the first key frame is queued, and again after reset, so delta frames that
     * arrive before a key frame are dropped.
     */
    private boolean started = false;
    /**
     * Guards enqueue's size check and offer together against flush's clear; the queue is
     * concurrent, but the check and the offer are two separate calls.
     */
    private final Object lock = new Object();

    public VideoDecoder(final RecorderListener callback){
        this.callback = callback;
    }

    /**
     * close() only signals the thread and returns, and the thread releases its own codec when
     * run() exits; the field is nulled on both paths so a failing close leaves no stale thread.
     */
    private void releaseThread() {

        try {
            if(decodeThread != null) {
                decodeThread.close();
            }
            decodeThread = null;
        } catch(Exception e) {
            LOG.e(e);
            decodeThread = null;
        }
    }

    /**
     * Starts the thread that createDecoder has just configured; the isAlive check skips a thread
     * that is already running.
     */
    private void startThread() {

        if(decodeThread != null && !decodeThread.isAlive()) {
            decodeThread.start();
        }
    }

    /**
     * After this, delta frames are dropped until a key frame arrives, and nothing is decoded until
     * createDecoder builds a new thread.
     */
    public void reset() {
        started = false;
        if (packetQueue != null) packetQueue.clear();
        releaseThread();
    }

    /**
     * Keeps the thread, codec and started flag; clearing firstFrameReported makes the next decoded
     * frame trigger the one-time onError call again.
     */
    public void flush() {
        synchronized (lock) {
            packetQueue.clear();
        }
        if (decodeThread != null)
            decodeThread.firstFrameReported = false;
    }

    /**
     * Example: with 30 packets queued, a delta frame sets queueFull and is dropped, and so are
     * later deltas until a key frame is offered. Key frames are always offered, so the queue can
     * grow past 30 when key frames keep arriving.
     */
    public void enqueue(MediaPacket mediaPacket) {
        if (mediaPacket == null) return;
        if (mediaPacket.data == null) return;

        synchronized (lock){

            if (mediaPacket.isKeyFrame()) {
                try{
                    packetQueue.offer(mediaPacket);
                    queueFull = false;
                    started = true;
                }catch (Exception e){
                    LOG.e("DECODE packet error", e);
                }
            } else {
                // Delta frames are dropped until the next key frame once the queue is full
                if (started) {
                    if(packetQueue.size() >= 30 || queueFull) {
                        queueFull = true;
                        return;
                    }
                    packetQueue.offer(mediaPacket);
                }
            }
        }
    }

    /**
     * A null mediaType or a non-positive colorFormat skips all 5 attempts at once, so i ends at
     * MAX_RETRIES and onStop is called. A failed attempt releases its codec and sleeps 100 ms
     * before the next one; success breaks out with i below the limit.
     */
    public void createDecoder(final Surface surface, final String mediaType, final int colorFormat, final int width, final int height) {
        MediaCodec codec = null;

        int i = 0;
        for (; i < MAX_RETRIES; i++) {

            if (mediaType == null || colorFormat <= 0) continue;

            try {

                codec = MediaCodec.createDecoderByType(mediaType);

                if (codec != null) {
                    // The old thread releases its own codec when its run() ends; the new thread is
                    // given the same packet queue.
                    if(decodeThread != null) {
                        decodeThread.close();
                    }
                    decodeThread = null;
                    decodeThread = new DecodeThread();

                    // The begin and end calls surround configure and start; each DecodeThread
                    // polls AppConfig.getCreatingDecoderCount() before its codec calls and waits
                    // 10 ms at a time while the count is above zero.
                    AppConfig.beginDecoderCreation();
                    decodeThread.configure(surface, codec, mediaType, colorFormat, width, height, callback, packetQueue);
                    startThread();
                    AppConfig.endDecoderCreation();
                }
                LOG.d("===>DECODE CREATED",  mediaType, packetQueue.size());
                break;

            } catch (Exception ex) {
                LOG.e("===>DECODE EXCEPTION", ex, mediaType, codec, i, width, height);
                AppConfig.endDecoderCreation();
                if(codec != null) {
                    codec.release();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
        }

        // i reaches MAX_RETRIES only when no attempt broke out of the loop.
        if (i >= MAX_RETRIES) {
            callback.onStop();
        }
    }

    /**
     * Owns one MediaCodec after configure and loops, moving packets from the shared queue into
     * input buffers and releasing decoded output buffers. Its private lock is never notified, so
     * each lock.wait acts as a short sleep that close()'s interrupt can end early.
     */
    static class DecodeThread extends Thread {
        /**
         * Consecutive INFO_TRY_AGAIN_LATER results allowed. Each miss takes up to 15 ms in
         * dequeueOutputBuffer plus a 15 ms wait, so 30 misses take up to about 0.9 s.
         */
        private static int MAX_PENDING_INPUTS = 30;
        private MediaCodec codec;
        private MediaFormat inputFormat;
        private MediaFormat outputFormat;
        private AtomicBoolean running = new AtomicBoolean(false);
        private int errorCount = 0;
        private int pendingCount = 0;
        /**
         * Negative after dequeueInputBuffer times out; run() then resends currentPacket instead of
         * polling a new one.
         */
        private int inputIndex = 0;
        private boolean firstFrameReported = false;
        private MediaPacket currentPacket;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        private ConcurrentLinkedQueue<MediaPacket> packetQueue;
        private final Object lock = new Object();
        /**
         * When true, released output buffers are rendered to the surface; otherwise they are
         * discarded.
         */
        private boolean renderToSurface = false;
        private int width = 0;
        private int height = 0;
        private RecorderListener callback;

        /**
         * stop() can throw when the codec is already in an error state, so it is caught and
         * release() still runs.
         */
        private void releaseCodec() {

            if (codec != null) {
                LOG.e("===>H/W_DEC RELEASE");
                try{
                    codec.stop();
                }catch (Exception e){
                    LOG.w("===>H/W_DEC stop exception, maybe illegalStateException", e.getMessage());
                }
                codec.release();
                codec = null;
            }
        }

        /**
         * Returns without waiting for the thread. The interrupt ends a lock.wait with
         * InterruptedException, which stops run() without setting canceled, so a close is not
         * followed by onStop.
         */
        public void close() {
            LOG.e("===>H/W_DEC CLOSE", "CLOSE");
            running.set(false);
            this.interrupt();
        }

        /**
         * Must run before start(). With a surface, the color format is COLOR_FormatSurface and
         * colorFormat is ignored. The max width and height equal the stream size. Flags 0
         * configure the codec as a decoder.
         */
        public void configure(final Surface surface, final MediaCodec mediaCodec, final String mediaType, final int colorFormat, final int width, final int height, final RecorderListener callback, final ConcurrentLinkedQueue<MediaPacket> packetQueue) {

            this.renderToSurface = surface != null;
            this.inputFormat = MediaFormat.createVideoFormat(mediaType, width, height);

            int colFormat = renderToSurface ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface : colorFormat;
            inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colFormat);
            inputFormat.setInteger(MediaFormat.KEY_WIDTH, width);
            inputFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
            inputFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, width);
            inputFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, height);

            codec = mediaCodec;
            this.callback = callback;

            this.packetQueue = packetQueue;

            this.width = width;
            this.height = height;

            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            codec.configure(inputFormat, surface, null, 0);
            outputFormat = codec.getOutputFormat();
            codec.start();

            LOG.d("===>DECODE INIT", renderToSurface, codec, mediaType, width, height);

        }

        @Override
        public void run() {

            boolean canceled = false;
            running.set(true);
            inputIndex = 0;

            while (running.get()) {

                try {

                    // Checked at the top of every pass; canceled makes the cleanup after the loop
                    // call onStop.
                    if (pendingCount >= MAX_PENDING_INPUTS || errorCount >= MAX_ERRORS) {
                        LOG.e("===>H/W_DEC ByeBye HW Decoder", pendingCount, MAX_PENDING_INPUTS, "exception =>", errorCount, MAX_ERRORS);
                        canceled = true;
                        running.set(false);
                        continue;
                    }

                    // An empty queue skips the codec entirely, including draining output, until a
                    // packet arrives.
                    if (packetQueue.isEmpty()) {
                        synchronized (lock) {
                            lock.wait(10);
                        }
                        continue;
                    }

                    if (inputIndex >= 0) {
                        // poll returns null if flush emptied the queue after the isEmpty check;
                        // the input step is then skipped and only output is drained.
                        currentPacket = packetQueue.poll();
                        if (packetQueue.size() > 10)
                            LOG.d("===>TOO MANY VIDEO QUEUE", packetQueue.size());
                    }

                    try {

                        // Wait while another decoder is being created
                        while(AppConfig.getCreatingDecoderCount() > 0 ) {
                            LOG.e("===>H/W_DEC CREATE WAIT", AppConfig.getCreatingDecoderCount());
                            synchronized (lock) {
                                lock.wait(10);
                            }
                        }

                        if (currentPacket != null && currentPacket.getSize() > 0) {

                            // The timeout is in microseconds, so 15000 is 15 ms.
                            inputIndex = codec.dequeueInputBuffer(15000);

                            if (inputIndex >= 0) {
                                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                                // The whole packet goes in at offset 0 with presentation time 0. A
                                // packet larger than the buffer makes put throw
                                // BufferOverflowException, which the outer catch treats as fatal.
                                inputBuffer.put(currentPacket.data);
                                codec.queueInputBuffer(inputIndex, 0, currentPacket.getSize(), 0, 0);


                            } else {
                                synchronized (lock) {
                                    lock.wait(15);
                                }
                                // Skips draining output; the next pass retries the same packet.
                                continue;
                            }
                        }

                        while(AppConfig.getCreatingDecoderCount() > 0) {
                            LOG.e("===>H/W_DEC CREATE WAIT", AppConfig.getCreatingDecoderCount());
                            synchronized (lock) {
                                lock.wait(10);
                            }
                        }
                        // Try to get decoded output frame into given surface
                        int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 15000);

                        // Every decoded frame calls onStart and resets both failure counters; only
                        // the first one after creation or flush also calls onError.
                        if (outputIndex >= 0) {

                            if(!firstFrameReported) {
                                firstFrameReported = true;
                                callback.onError();
                            }
                            callback.onStart();
                            codec.releaseOutputBuffer(outputIndex, renderToSurface);
                            pendingCount = 0;
                            errorCount = 0;

                        } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            LOG.i("===>H/W_DEC OUTPUT INFO_OUTPUT_BUFFERS_CHANGED", outputIndex, pendingCount, codec.getOutputFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT));
                        } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            outputFormat = codec.getOutputFormat();
                            LOG.i("===>H/W_DEC OUTPUT INFO_OUTPUT_FORMAT_CHANGED", outputIndex, pendingCount);
                        } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            // Counts consecutive misses; the 30th ends the thread at the next
                            // check.
                            pendingCount++;
                            LOG.i("===>H/W_DEC OUTPUT INFO_TRY_AGAIN_LATER", outputIndex, pendingCount);
                            synchronized (lock) {
                                lock.wait(15);
                            }
                        }

                    } catch (MediaCodec.CodecException codecException) {
                        LOG.e("===>H/W_DEC MediaCodec.CodecException", codecException, codecException.getDiagnosticInfo());
                        // CodecException extends IllegalStateException, so this catch has to come
                        // first. Recoverable errors count toward MAX_ERRORS; any other error stops
                        // the thread at once.
                        if (codecException.isRecoverable()) {
                            errorCount++;
                            synchronized (lock) {
                                lock.wait(15);
                            }
                        } else {
                            canceled = true;
                            running.set(false);
                        }
                    } catch (IllegalStateException exception) {
                        // Counted like a recoverable codec error: three in a row without a decoded
                        // frame end the thread.
                        errorCount++;
                        LOG.e("===>H/W_DEC other IllegalStateException", exception, exception.getMessage(), errorCount);
                        synchronized (lock) {
                            lock.wait(15);
                        }
                    }

                } catch (InterruptedException e) {
                    LOG.i("===>H/W_DEC InterruptedException, break thread");
                    running.set(false);
                } catch (Exception ex) {
                    LOG.e("===>H/W_DEC other Exception", ex, ex.getMessage(), errorCount);
                    canceled = true;
                    running.set(false);
                }
            }

            running.set(false);
            LOG.e("===>H/W_DEC THRAD STOP");
            // Runs however the loop ended, so the codec is stopped and released on this thread.
            releaseCodec();

            if (canceled) {
                callback.onStop();
            }
        }
    }
}
