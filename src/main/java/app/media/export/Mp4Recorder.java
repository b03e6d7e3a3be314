/*
 * Callers queue timestamped frames and PCM from their own threads, while one EncoderThread started
 * by the constructor polls both queues, feeds the codecs and writes their output to the muxer.
 * finish() is the stop signal: it sets finishing, which makes the queue methods refuse new input.
 * The thread then ends both streams once the queues are empty, and finish() waits up to 5 s for
 * it. A file is published only when the thread ended on its own, did not fail and wrote at least
 * one video sample; any other outcome deletes the temporary file. Timestamps are rebased on the
 * first sample polled, so the MP4 starts at zero.
 */
package app.media.export;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.belnelia.common.log.LOG;
import com.belnelia.common.util.PlayerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records streams that arrive already decoded (MJPEG): queued YUV frames are encoded to H.264 and
 * queued 16-bit PCM to AAC with MediaCodec, and both are muxed into an MP4 by MediaMuxer on an
 * EncoderThread. finish() closes the file and publishes it under Movies/folderName, as
 * VideoExporter.saveToGallery does for encoded streams.
 */
public class Mp4Recorder {

    /**
     * onSampleWritten reports each written sample's time in ms; onFailure a recorder that could
     * not start or stopped on an error.
     */
    public interface Callback {
        void onFailure();

        /**
         * Called on the encoder thread for every sample, audio included, that passes write()'s
         * rising-time check.
         */
        void onSampleWritten(boolean isVideo, long presentationTimeMs);
    }

    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final String AUDIO_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;

    /**
     * Layout the queued frames must have. The requested format is replaced by the first planar or
     * semi-planar one the device's H.264 encoder takes; callers convert to NV12 for semi-planar.
     */
    public int colorFormat;

    private final Context context;
    private final int width;
    private final int height;
    private final int sampleRate;
    private final int channelCount;
    private final boolean hasAudio;
    private final String folderName;
    private final String fileName;
    private final Callback callback;
    private String outputPath;
    /**
     * Filled by the callers' threads and drained by the encoder thread, which is why the queues
     * are concurrent.
     */
    private final ConcurrentLinkedQueue<Sample> videoQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<Sample> audioQueue = new ConcurrentLinkedQueue<>();
    /**
     * volatile because the encoder thread reads it on every loop turn while finish() sets it from
     * another thread.
     */
    private volatile boolean finishing = false;
    /**
     * Guarded by finish()'s lock, which also makes repeated calls return the stored result.
     */
    private boolean finished = false;
    /**
     * Stays -1 until publish succeeds, so every failed or empty recording reports -1.
     */
    private int result = -1;
    private EncoderThread encoderThread;

    public Mp4Recorder(Context context, int colorFormat, int width, int height, PlayerUtils.CodecType audioCodec,
                       int sampleRate, int channelCount, String folderName, String fileName, Callback callback) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.folderName = folderName;
        this.fileName = fileName;
        this.callback = callback;
        // Audio is recorded only with a codec that has a non-empty format mime type and a positive
        // rate and channel count. Otherwise queued PCM is refused and no audio encoder is made.
        this.hasAudio = audioCodec != null && !"".equals(audioCodec.getFormatMimeType()) && sampleRate > 0 && channelCount > 0;

        MediaCodecInfo encoderInfo = BaseEncoder.findEncoderInfo(VIDEO_MIME);
        // A selectColorFormat result of 0 or less, or a device with no H.264 encoder, leaves the
        // caller's format in place.
        int selected = encoderInfo != null ? PlayerUtils.selectColorFormat(encoderInfo, VIDEO_MIME) : 0;
        this.colorFormat = selected > 0 ? selected : colorFormat;

        // Same temp location as VideoExporter: the app's media directory from Android 10, the
        // public Movies folder before.
        String tempPath;
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            tempPath = context.getExternalMediaDirs()[0].getAbsolutePath() + "/" + folderName;
        } else {
            tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Movies/" + folderName;
        }

        // If the folder can't be made, no thread starts and encoderThread stays null, so finish()
        // returns -1 without touching any file.
        if (PlayerUtils.createFolder(tempPath)) {
            outputPath = tempPath + "/" + fileName;
            encoderThread = new EncoderThread();
            encoderThread.start();
        } else {
            callback.onFailure();
        }
    }

    public boolean isQueueEmpty() {
        return videoQueue.isEmpty() && audioQueue.isEmpty();
    }

    public void queueVideoFrame(Sample frame) {
        // Frames offered once finishing is set are dropped, so new input cannot overtake the
        // thread's end condition.
        if (frame != null && frame.getData() != null && !finishing) {
            videoQueue.offer(frame);
        }
    }

    public void queueAudioFrame(Sample sample) {
        // Without audio, PCM is dropped here, so audioQueue stays empty and never holds back the
        // end of the loop.
        if (hasAudio && sample != null && sample.getData() != null && !finishing) {
            audioQueue.offer(sample);
        }
    }

    /**
     * Lets the thread encode what is queued, closes the file and publishes it. Returns the size
     * in whole MiB, or -1 when nothing was recorded or saving failed. Later calls return the same
     * value.
     */
    public synchronized int finish() {
        if (finished) {
            return result;
        }
        // Set before the early returns, so even a recorder that never started answers every later
        // call with the same -1.
        finished = true;
        if (encoderThread == null) {
            return result;
        }
        finishing = true;
        // When finish() runs on the encoder thread itself, for example from a callback, a join
        // could only end by timing out after 5 s, so it is skipped.
        if (Thread.currentThread() != encoderThread) {
            try {
                encoderThread.join(5000);
            } catch (InterruptedException e) {
                LOG.e(e);
            }
        }
        // The thread is still alive after the wait, stopped on an error, or wrote no video sample,
        // so the partial file is removed. A file with audio alone counts as not written.
        if (encoderThread.isAlive() || encoderThread.isStopped() || !encoderThread.written) {
            new File(outputPath).delete();
            return result;
        }
        result = publish();
        return result;
    }

    private int publish() {
        File outfile = new File(outputPath);
        // Size in whole MiB, rounded down: 5,767,168 bytes gives 5, and anything under 1 MiB gives
        // 0, which still counts as success, unlike -1.
        int size = Long.valueOf(outfile.length() / 1024 / 1024).intValue();
        Uri contentUri = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folderName);
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                // Keeps the new entry hidden from other apps while its bytes are copied; it is
                // cleared below once the copy is complete.
                contentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 1);
                ContentResolver resolver = context.getContentResolver();
                contentUri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                // Streams the temporary file into the new MediaStore entry in 8 KiB chunks, and
                // all three resources close before the temp file is deleted.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(contentUri, "w", null);
                     FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                     FileInputStream ins = new FileInputStream(outfile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = ins.read(buffer)) > 0) {
                        fos.write(buffer, 0, bytesRead);
                    }
                }
                // The temp file is no longer needed once its bytes are in the entry.
                outfile.delete();
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(contentUri, contentValues, null, null);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // Before Q the file stays where it was written: the row points at it by path, and
                // the scan broadcast lets the media scanner pick it up.
                values.put(MediaStore.Video.Media.DATA, outputPath);
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(outfile));
                context.sendBroadcast(mediaScanIntent);
            }
            return size;
        } catch (Exception e) {
            LOG.e("Mp4Recorder publish", e);
            // Removes a half-written MediaStore row so no empty or pending item is left behind; a
            // failure of this cleanup is ignored.
            if (contentUri != null) {
                try {
                    context.getContentResolver().delete(contentUri, null, null);
                } catch (Exception ignored) {
                }
            }
            // On any publish failure the temp file is deleted too, and finish() reports -1.
            outfile.delete();
            return -1;
        }
    }

    /**
     * Owns the codecs and the muxer. Encoder output that comes before the muxer has both track
     * formats is held and written in order once it starts.
     */
    class EncoderThread extends BaseEncoder {
        private MediaCodec videoEncoder;
        private MediaCodec audioEncoder;
        private MediaMuxer muxer;
        /**
         * Both track indexes stay -1 until startMuxerIfReady adds the tracks.
         */
        private int videoTrack = -1;
        private int audioTrack = -1;
        private MediaFormat videoFormat;
        private MediaFormat audioFormat;
        private boolean muxerStarted = false;
        /**
         * Millisecond timestamp of the first polled sample. Both tracks share it, which keeps them
         * aligned.
         */
        private long baseTimestamp = -1;
        /**
         * Last written time per track, in µs; write() drops anything not later than this.
         */
        private long lastVideoPtsUs = -1;
        private long lastAudioPtsUs = -1;
        /**
         * Each entry is {isVideo, bytes, BufferInfo}, held until the muxer starts.
         */
        private final ArrayList<Object[]> pending = new ArrayList<>();
        private boolean videoEos = false;
        private boolean audioEos = false;
        /**
         * volatile because it is set on this thread and read by finish() on another after the
         * join.
         */
        volatile boolean written = false;

        @Override
        public void run() {
            boolean failed = false;
            try {
                // 2 Mbit/s, 30 fps and a key frame every second; the actual sample times come from
                // the queued timestamps.
                MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                videoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME);
                videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                videoEncoder.start();

                // The AAC encoder is made only when the device has one. Otherwise audio samples
                // are still polled but discarded, and the file holds video only.
                if (hasAudio && findEncoderInfo(AUDIO_MIME) != null) {
                    MediaFormat audio = MediaFormat.createAudioFormat(AUDIO_MIME, sampleRate, channelCount);
                    audio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    // AAC-LC at 1024 * 64 = 65,536 bit/s.
                    audio.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 64);
                    // PCM larger than one input buffer is split across several buffers by feed().
                    audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10240);
                    audioEncoder = MediaCodec.createEncoderByType(getMimeType(audio));
                    audioEncoder.configure(audio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    audioEncoder.start();
                    // One block of silence, so the audio track format is known even when no
                    // sound arrives.
                    feed(audioEncoder, new byte[2048], 0);
                }

                // Created after the codecs, so the earlier feed() of silence skips draining,
                // because drain would reach a muxer that is still null.
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                while (true) {
                    // Checked before polling, so the turn that takes the last queued sample still
                    // feeds and drains it, and the loop ends on the following turn. Because
                    // finishing blocks new input, nothing can arrive once done is true.
                    boolean done = finishing && videoQueue.isEmpty() && audioQueue.isEmpty();
                    Sample frame = videoQueue.poll();
                    if (frame != null) {
                        // Video is polled first, so when a frame and PCM both wait on the first
                        // turn, the frame's timestamp becomes the base.
                        feed(videoEncoder, frame.getData(), toPtsUs(frame.getTimestamp()));
                    }
                    Sample pcm = audioQueue.poll();
                    if (pcm != null && audioEncoder != null) {
                        feed(audioEncoder, pcm.getData(), toPtsUs(pcm.getTimestamp()));
                    }
                    // A non-blocking drain on every turn keeps the output buffers free and starts
                    // the muxer as soon as both formats are known.
                    drain(videoEncoder, true);
                    if (audioEncoder != null) {
                        drain(audioEncoder, false);
                    }
                    // Ending the streams flushes the encoders' remaining output into the muxer
                    // before release.
                    if (done) {
                        endStream(videoEncoder, true);
                        if (audioEncoder != null) {
                            endStream(audioEncoder, false);
                        }
                        break;
                    }
                    if (frame == null && pcm == null) {
                        // Waits briefly only when both queues were empty, so an idle recorder does
                        // not spin.
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
                LOG.e("Mp4Recorder", e);
                failed = true;
                // Marks the thread stopped, so finish() deletes the file instead of publishing it.
                setStopped();
            } finally {
                // Runs on success and on failure. Stopping the muxer here finalizes the MP4 before
                // finish() reads it.
                release();
            }
            if (failed) {
                // Reported after release, so the codecs and the muxer are already freed.
                callback.onFailure();
            }
        }

        private long toPtsUs(long timestampMs) {
            // Example: a first sample at 5,000 ms sets the base; a sample at 5,040 ms becomes
            // 40,000 µs, and one at 4,990 ms is clamped to 0.
            if (baseTimestamp < 0) {
                baseTimestamp = timestampMs;
            }
            return Math.max(0, timestampMs - baseTimestamp) * 1000;
        }

        private void feed(MediaCodec codec, byte[] data, long ptsUs) {
            int offset = 0;
            // Makes up to 100 waits of 10 ms, about 1 s in total; any part of a sample still
            // without a buffer by then is not queued.
            for (int tries = 0; tries < 100 && offset < data.length; tries++) {
                int index = codec.dequeueInputBuffer(10000);
                if (index < 0) {
                    if (muxer != null) {
                        // Draining frees output buffers the codec may be blocked on. It is skipped
                        // before the muxer exists, because startMuxerIfReady would use it.
                        drain(codec, codec == videoEncoder);
                    }
                    continue;
                }
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                int size = Math.min(data.length - offset, input.remaining());
                input.put(data, offset, size);
                // Each audio chunk gets its own time: offset bytes / (2 × channels) gives 16-bit
                // sample frames, scaled by the rate. At 44,100 Hz stereo, offset 4,096 gives 1,024
                // frames, so ptsUs + 23,219 µs.
                long pts = codec == audioEncoder ? ptsUs + offset / (2L * channelCount) * 1000000L / sampleRate : ptsUs;
                codec.queueInputBuffer(index, 0, size, pts, 0);
                // A raw video frame goes in one buffer; only PCM is split.
                offset = codec == videoEncoder ? data.length : offset + size;
            }
        }

        private void endStream(MediaCodec codec, boolean isVideo) throws InterruptedException {
            int index = -1;
            // Bounded, so a stalled codec still reaches release() within finish()'s 5 s wait.
            for (int tries = 0; tries < 50 && (index = codec.dequeueInputBuffer(10000)) < 0; tries++) {
                drain(codec, isVideo);
            }
            if (index < 0) {
                return;
            }
            // Queues an empty buffer that carries only the end-of-stream flag.
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            // Waits up to about 1.5 s for the flag to come out, writing any remaining output
            // meanwhile.
            for (int tries = 0; tries < 150 && !(isVideo ? videoEos : audioEos); tries++) {
                drain(codec, isVideo);
                Thread.sleep(10);
            }
        }

        private void drain(MediaCodec codec, boolean isVideo) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index;
            // A timeout of 0 makes this a poll that returns as soon as the codec has nothing
            // ready. Negative codes other than a format change are skipped.
            while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (isVideo) {
                        // The output format carries the codec config data the muxer needs, which
                        // is why config buffers are not written below.
                        videoFormat = codec.getOutputFormat();
                    } else {
                        audioFormat = codec.getOutputFormat();
                    }
                    startMuxerIfReady();
                } else if (index >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && output != null) {
                        // Copied out because the codec buffer is released just below, while the
                        // sample may wait in pending.
                        byte[] data = new byte[info.size];
                        output.position(info.offset);
                        output.get(data);
                        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
                        // Offset 0 because the copy starts at the front of its own array.
                        copy.set(0, info.size, info.presentationTimeUs, info.flags);
                        if (muxerStarted) {
                            write(isVideo, data, copy);
                        } else {
                            pending.add(new Object[]{isVideo, data, copy});
                        }
                    }
                    // Released without rendering, since the encoder has no output surface.
                    codec.releaseOutputBuffer(index, false);
                    // End of stream may arrive on an empty buffer, so it is checked apart from the
                    // size test that decided whether to write.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (isVideo) {
                            videoEos = true;
                        } else {
                            audioEos = true;
                        }
                    }
                }
            }
        }

        private void startMuxerIfReady() {
            // All tracks must be added before start, so the muxer waits for the video format and,
            // when audio is encoded, the audio format too.
            if (muxerStarted || videoFormat == null || (audioEncoder != null && audioFormat == null)) {
                return;
            }
            videoTrack = muxer.addTrack(videoFormat);
            if (audioEncoder != null) {
                audioTrack = muxer.addTrack(audioFormat);
            }
            muxer.start();
            muxerStarted = true;
            // Held samples are written in arrival order, and write() still drops any whose time
            // does not rise.
            for (Object[] sample : pending) {
                write((Boolean) sample[0], (byte[]) sample[1], (MediaCodec.BufferInfo) sample[2]);
            }
            pending.clear();
        }

        private void write(boolean isVideo, byte[] data, MediaCodec.BufferInfo info) {
            // Each track's times must rise, so a sample not later than the last one is dropped.
            if (isVideo) {
                if (info.presentationTimeUs <= lastVideoPtsUs) {
                    return;
                }
                lastVideoPtsUs = info.presentationTimeUs;
                muxer.writeSampleData(videoTrack, ByteBuffer.wrap(data), info);
                // finish() reads this flag after the join to decide whether anything was recorded.
                written = true;
            } else {
                if (info.presentationTimeUs <= lastAudioPtsUs) {
                    return;
                }
                lastAudioPtsUs = info.presentationTimeUs;
                muxer.writeSampleData(audioTrack, ByteBuffer.wrap(data), info);
            }
            // Reports the time in ms, for example 40,000 µs as 40.
            callback.onSampleWritten(isVideo, info.presentationTimeUs / 1000);
        }

        private void release() {
            try {
                if (videoEncoder != null) {
                    try {
                        // stop() can throw when the codec is in an error state, and catching it
                        // lets release() still run.
                        videoEncoder.stop();
                    } catch (Exception e) {
                        LOG.e("Mp4Recorder release", e);
                    }
                    videoEncoder.release();
                }
                if (audioEncoder != null) {
                    try {
                        audioEncoder.stop();
                    } catch (Exception e) {
                        LOG.e("Mp4Recorder release", e);
                    }
                    audioEncoder.release();
                }
                if (muxer != null) {
                    try {
                        // Stopping a muxer that never started throws, so a muxer without tracks is
                        // only released.
                        if (muxerStarted) {
                            muxer.stop();
                        }
                    } catch (Exception e) {
                        LOG.e("Mp4Recorder release", e);
                    }
                    muxer.release();
                }
            } catch (Exception e) {
                LOG.e("Mp4Recorder release", e);
            }
            // Cleared so that a repeated release finds nothing to free.
            videoEncoder = null;
            audioEncoder = null;
            muxer = null;
        }
    }
}
