/*
 * Collects encoded video frames and raw audio samples from producer threads into two concurrent
 * queues and writes them into an MP4 file through a background MuxerThread. The thread waits until
 * setCodecConfig supplies the SPS (or until stop), creates the muxer, optionally starts an audio
 * encoder, and builds the video track format from the stored codec config. Video frames go
 * straight into the muxer; audio samples pass through the encoder first. The muxer starts only
 * after the video format and, when audio is active, the encoder's output format are known.
 * saveToGallery raises the stop flag and then publishes the temporary file to the media store.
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
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoExporter {

    private String videoMimeType;
    private int videoBitrate;
    private Object frameLock = new Object();
    private Object configLock = new Object();
    /**
     * Set by the first queued key frame; until then queueVideoFrame drops delta frames, so the
     * first queued video frame is always a key frame.
     */
    private boolean hasKeyFrame = false; 
    private Mp4Recorder.Callback listener;
    private int videoWidth = 0, videoHeight = 0;
    private Context context;
    private String outputPath;
    private String folderName;
    private String fileName;

    private String audioMimeType;
    private int audioSampleRate = 8000;
    private int audioChannelCount;

    /**
     * Both queues are nulled by the muxer thread at shutdown; the producer methods read the field
     * into a local and return when it is null.
     */
    private ConcurrentLinkedQueue<VideoFrame> videoFrameQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<Sample> audioSampleQueue = new ConcurrentLinkedQueue<>();

    /**
     * Starts true and is cleared only when the output folder is created; the muxer thread checks
     * it on every loop pass.
     */
    public volatile boolean stopped = true;  

    /**
     * Ensures the zero-filled priming sample is offered at most once, right after the first video
     * frame is written.
     */
    private boolean audioPrimed = false;
    private boolean hasAudio = false;
    /**
     * Codec config from setCodecConfig: for AVC the SPS and PPS become csd-0 and csd-1; for other
     * types all three arrays are joined into csd-0.
     */
    private byte[] spsBuffer;
    private byte[] ppsBuffer;
    private byte[] extraBuffer;
    public boolean configReceived = false;

    private MuxerThread muxerThread;

    public int orientation = 0;

    /**
     * When true, frame and sample timestamps in milliseconds are multiplied by 1000 to get the PTS
     * in microseconds; otherwise the PTS is wall-clock time since the first write.
     */
    public boolean useExternalTimestamps = false;


    /**
     * Private copy of one packet's bytes, taken so the producer can reuse its own buffer;
     * timestamp is in milliseconds.
     */
    class VideoFrame{
        byte[] data;
        Long timestamp;
        boolean keyFrame = false; 
    }

    public void queueAudioSample(Sample sample){
        // Uses the same monitor as queueVideoFrame; the Sample object itself is queued, so the
        // caller must not reuse its array afterwards.
        synchronized(this){
            ConcurrentLinkedQueue<Sample> queue = audioSampleQueue;
            if(queue != null)
                queue.offer(sample);
        }
    }
 
    /**
     * Reports idle after shutdown (queue field nulled) or when both queues are empty.
     */
    public boolean isIdle(){

        if(videoFrameQueue == null)
            return true;

        if(videoFrameQueue.size() > 0 || audioSampleQueue.size() > 0)
            return false;
        else
            return true;
    }

    /**
     * Returns the saved file size in whole MiB using integer division (5,500,000 bytes →
     * 5,500,000/1024/1024 = 5), or -1 when nothing was saved. Raising stopped makes the muxer
     * thread leave its loop and finalize the file. Up to five attempts follow, each reading
     * muxerThread.isStopped() and then sleeping 100 ms; an attempt that saw true moves on to the
     * next one. The first attempt that saw false does the save and then breaks out whether it
     * succeeded or not. If all five saw true, -1 is returned.
     */
    public int saveToGallery() throws IOException {

        int savedSize = -1;
        if(muxerThread != null){

            stopped = true;
            boolean threadStopped = true;

            for(int attempt = 0; attempt < 5; attempt++){

                ParcelFileDescriptor pfd = null;
                FileOutputStream fos = null;
                FileInputStream ins = null;
                File outfile = null;
                Uri contentUri = null;

                try{
                    threadStopped = muxerThread.isStopped();
                    Thread.sleep(100);
                    if(threadStopped == true)
                        continue;

                    // Android 10+: inserts a pending row under Movies/folderName, streams the
                    // temporary file into it, then clears IS_PENDING so the video becomes visible.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folderName);
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        contentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 1);

                        ContentResolver resolver = context.getContentResolver();
                        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        contentUri = resolver.insert(collection, contentValues);

                        // A null descriptor is turned into an exception so the catch block deletes
                        // the half-created row.
                        pfd = resolver.openFileDescriptor(contentUri, "w", null);
                        if (pfd == null) 
                            throw new Exception();

                        fos = new FileOutputStream(pfd.getFileDescriptor());

                        outfile = new File(outputPath);
                        ins = new FileInputStream(outfile);
                        byte[] buffer = new byte[8192];
                        int bytesRead;

                        // Copies in 8 KiB chunks until read returns -1 at end of file.
                        while ((bytesRead = ins.read(buffer)) > 0) {
                            fos.write(buffer, 0, bytesRead);
                        }

                        // The streams are closed before the size is taken and the pending flag
                        // cleared; the finally block closes them again.
                        fos.close();
                        ins.close();
                        pfd.close();

                        // Size is read before the temporary file is deleted, because length() of a
                        // deleted file is 0.
                        int copiedSize = Long.valueOf(outfile.length() /1024 /1024).intValue();

                        outfile.delete();
                        contentValues.clear();
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        context.getContentResolver().update(contentUri, contentValues, null, null);
                        savedSize = copiedSize;

                    } 
                    else{

                        // for <Android10 just register file to MediaStore
                        outfile = new File(outputPath);
                        // Before Android 10 the file stays at outputPath; it is registered by its
                        // path, and a scan broadcast is sent for the same file.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATA, outputPath);

                        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);            
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(outfile));
                        context.sendBroadcast(mediaScanIntent);

                        savedSize = Long.valueOf(outfile.length() /1024 /1024).intValue();
                    }
                }
                catch(Exception e){
                    // Any failure leaves savedSize at -1 and removes the media store row if one
                    // was inserted.
                    e.printStackTrace();
                    if (contentUri != null) {
                        try {
                            context.getContentResolver().delete(contentUri, null, null);
                        } catch (Exception ignored) {
                        }
                    }
                }
                finally {
                    if (fos != null) fos.close();
                    if (ins != null) ins.close();
                    if (pfd != null) pfd.close();
                    // Deletes the temporary copy only on Android 10+ after a successful copy; on
                    // older versions the file at outputPath is the gallery file itself.
                    if(outfile != null && savedSize >= 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                        outfile.delete();
                }
                // Reached after every attempt that was not skipped, so at most one save is tried.
                break;
            }
        }

        return savedSize;

    }

    /**
     * Copies getSize() bytes of each packet into a new VideoFrame; packets for which neither
     * isKeyFrame() nor isDelta() is true are ignored.
     */
    public synchronized void queueVideoFrame(MediaPacket packet){

        if(packet == null)
            return;

        if(packet.data == null)
            return;

        ConcurrentLinkedQueue<VideoFrame> queue = videoFrameQueue;
        if(queue == null)
            return;

        if(packet.isKeyFrame()){

            // A size larger than packet.data makes arraycopy throw; for key frames this is logged,
            // nothing is queued and hasKeyFrame stays unchanged.
            try{

                VideoFrame vframe = new VideoFrame();
                vframe.keyFrame = true;
                vframe.data = new byte[packet.getSize()];
                vframe.timestamp = packet.timestamp;
                System.arraycopy(packet.data, 0, vframe.data, 0, vframe.data.length);
                queue.offer(vframe);
                hasKeyFrame = true;

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(packet.isDelta()){

            // Delta frames before the first key frame are dropped.
            if(!hasKeyFrame)
                return;

            VideoFrame vframe = new VideoFrame();
            vframe.keyFrame = false; 
            vframe.data = new byte[packet.getSize()];
            vframe.timestamp = packet.timestamp;
            System.arraycopy(packet.data, 0, vframe.data, 0, vframe.data.length);
            queue.offer(vframe);

        }
    }


    /**
     * The thread is started here, so setCodecConfig and the queue methods may be called right
     * after construction. useExternalTimestamps must be non-null because it is unboxed into the
     * boolean field. If the folder cannot be created, listener.onFailure() is called, stopped
     * stays true and muxerThread stays null, so saveToGallery then returns -1.
     */
    public VideoExporter(Context context, String videoMimeType, int videoBitrate, int videoWidth, int videoHeight,
                         String audioMimeType, int audioSampleRate, int audioChannelCount,
                         String folderName, String fileName, Boolean useExternalTimestamps, Mp4Recorder.Callback listener){

        this.context = context;
        this.videoMimeType = videoMimeType;
        this.videoBitrate = videoBitrate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioMimeType = audioMimeType;
        this.audioSampleRate = audioSampleRate;
        this.audioChannelCount = audioChannelCount;
        this.folderName = folderName;
        this.fileName = fileName;
        this.useExternalTimestamps = useExternalTimestamps;
        this.listener = listener;

        String tempPath;

        // API 29+ writes into the first app-specific external media directory; older versions
        // write directly under the public Movies folder.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            tempPath = context.getExternalMediaDirs()[0].getAbsolutePath() + "/" + folderName;
        }
        else{
            tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Movies/" + folderName;
        }

        if(PlayerUtils.createFolder(tempPath)){
            outputPath = tempPath  + "/" + fileName;
            stopped = false;
            muxerThread = new MuxerThread();
            muxerThread.start();
        }
        else{
            listener.onFailure();
        }
    }

    /**
     * Owns the muxer and the audio encoder and runs the whole export on its own thread. The fields
     * below are touched only from run() and the methods it calls.
     */
    public class MuxerThread extends BaseEncoder{

        private MediaFormat videoFormat = null;
        private MediaFormat audioFormat = null;
        private int videoTrackIndex = -1;
        private int audioTrackIndex = -1;
        private MediaCodec audioEncoder = null;
        private MediaMuxer muxer = null;
        private boolean muxerStarted = false;
        private long baseTimeMs = 0;
        private long lastPresentationTimeUs = 0L;
        /**
         * Last PTS written per track; a sample whose PTS is not greater is skipped, so each
         * track's timestamps strictly increase. Starting at -1 lets a PTS of 0 through.
         */
        private long lastVideoPtsUs = -1L;
        private long lastAudioPtsUs = -1L;
        /**
         * Each dequeue call on the audio encoder waits up to 10 ms.
         */
        int dequeueTimeoutUs = 10000;
        /**
         * Set on an end-of-stream buffer or at shutdown; notifyAll wakes threads waiting on this
         * thread object.
         */
        private boolean muxerFinished = false;
        /**
         * Parallel lists: entries at the same position belong together, and startMuxerIfReady
         * drains them in order.
         */
        private java.util.LinkedList<ByteBuffer> pendingVideoBuffers = new java.util.LinkedList<ByteBuffer>();
        private java.util.LinkedList<Integer> pendingVideoIndices = new java.util.LinkedList<Integer>();
        private java.util.LinkedList<MediaCodec.BufferInfo> pendingVideoInfos = new java.util.LinkedList<MediaCodec.BufferInfo>();
        private java.util.LinkedList<Integer> pendingAudioIndices = new java.util.LinkedList<Integer>();
        private java.util.LinkedList<MediaCodec.BufferInfo> pendingAudioInfos = new java.util.LinkedList<MediaCodec.BufferInfo>();

        private MediaMuxer createMuxer() throws IOException {

            String path = new File(outputPath).toString();
            MediaMuxer mux = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            return mux;
        }

        /**
         * Clearing hasAudio stops the loop from feeding audio and stops startMuxerIfReady from
         * waiting for an audio format.
         */
        private void releaseAudioEncoder() {
            hasAudio = false;
            if (audioEncoder != null) {
                audioEncoder.release();
                audioEncoder = null;
            }
        }

        private void writeAudioOutput(int index, MediaCodec.BufferInfo info) {
            // With no audio track yet, the call returns without writing or releasing the output
            // buffer.
            if (audioTrackIndex < 0) {
                return;
            }
            if (!muxerStarted) {
                // if muxer isn't started, record index and info, write later
                pendingAudioIndices.add(new Integer(index));
                pendingAudioInfos.add(info);
                return;
            }
            ByteBuffer encodeData = audioEncoder.getOutputBuffer(index);
            // Codec-config buffers are released unwritten, because the muxer takes that data from
            // audioFormat when the track is added.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                audioEncoder.releaseOutputBuffer(index, false);
                return;
            }
            if (info.size != 0) {
                // The buffer is released only after writeSampleData, because the muxer reads the
                // encoder's memory directly.
                if (lastAudioPtsUs < info.presentationTimeUs) {
                    lastAudioPtsUs = info.presentationTimeUs;
                    muxer.writeSampleData(audioTrackIndex, encodeData, info);
                }
            }

            audioEncoder.releaseOutputBuffer(index, false);

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                synchronized (this) {
                    muxerFinished = true;
                    notifyAll();
                }
            }
        }

        private void writeVideoSample(ByteBuffer encodeData, MediaCodec.BufferInfo info) {
            if (!muxerStarted) {
                // if muxer isn't started, record buffer and a copy of info, write later; the
                // caller reuses info for the next frame. The track index is only set when the
                // muxer starts, so it is checked after this.
                MediaCodec.BufferInfo held = new MediaCodec.BufferInfo();
                held.set(info.offset, info.size, info.presentationTimeUs, info.flags);
                pendingVideoBuffers.add(encodeData);
                pendingVideoInfos.add(held);
                return;
            }
            if (videoTrackIndex < 0) {
                return;
            }
            if (info.size != 0) {
                // The listener receives the PTS in milliseconds (1,500,000 µs → 1500) for each
                // written video sample.
                if (lastVideoPtsUs < info.presentationTimeUs) {
                    lastVideoPtsUs = info.presentationTimeUs;
                    muxer.writeSampleData(videoTrackIndex, encodeData, info);
                    listener.onSampleWritten(true, info.presentationTimeUs / 1000);
                }
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                synchronized (this) {
                    muxerFinished = true;
                    notifyAll();
                }
            }
        }

        /**
         * Tracks must all be added before muxer.start(), so it waits for videoFormat and, with
         * audio active, for the encoder's output format. Once muxerStarted is true, the replayed
         * pending samples go straight to the muxer through the same write methods. Video is
         * replayed before audio.
         */
        private void startMuxerIfReady() {
            if (muxerStarted) {
                return;
            }
            if (videoFormat == null) {
                return;
            }
            if (hasAudio && audioFormat == null) {
                return;
            }
            videoTrackIndex = muxer.addTrack(videoFormat);
            if (hasAudio) {
                audioTrackIndex = muxer.addTrack(audioFormat);
            }

            LOG.d("Mux muxer: starting", videoTrackIndex, audioTrackIndex, pendingAudioInfos.size(), pendingAudioIndices.size(), hasAudio);

            muxer.start();
            muxerStarted = true;
            MediaCodec.BufferInfo info = null;
            while ((info = pendingVideoInfos.poll()) != null) {
                ByteBuffer data = pendingVideoBuffers.poll();
                if (data != null) {
                    writeVideoSample(data, info);
                }
            }
            Integer index = null;
            while ((info = pendingAudioInfos.poll()) != null) {
                index = pendingAudioIndices.poll();
                if (index != null) {
                    writeAudioOutput(index.intValue(), info);
                }
            }
        }

        @Override
        public void run() {

            // wait for the codec config or a stop request
            while(!stopped){

                if(spsBuffer != null)
                    break;

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            LOG.d("Mux START", spsBuffer, ppsBuffer);

            // Without a video MIME type and a positive bitrate the thread ends here, and no muxer
            // or file is created.
            if((videoMimeType != null && videoBitrate > 0)){

                try {
                    muxer = createMuxer();
                } catch (Exception e1) {

                    e1.printStackTrace();
                    listener.onFailure();
                    return;
                }

                //Encode audio
                if(audioMimeType != null && !"".equals(audioMimeType) && findEncoderInfo(audioMimeType) != null){

                    LOG.d("Mux audioCodecInfo = " + audioMimeType, audioSampleRate, audioChannelCount);

                    hasAudio = true;
                    MediaFormat format;
                    format = MediaFormat.createAudioFormat(audioMimeType, audioSampleRate, audioChannelCount);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 64);
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10240);
                    format.setInteger(MediaFormat.KEY_LEVEL, 0x00);

                    try {
                        LOG.d("Mux format : " + format);
                        audioEncoder = MediaCodec.createEncoderByType(getMimeType(format));
                        audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        // If creation or configuration fails, audio is dropped and the export
                        // continues with video only.
                        audioEncoder.start();
                    } catch (IllegalStateException | IllegalArgumentException e) {
                        LOG.e("Mux format : '" + format + "' failed configuration. " + e);
                        releaseAudioEncoder();
                    } catch (IOException e) {
                        e.printStackTrace();
                        releaseAudioEncoder();
                    }
                }



                //Setup video format
                videoFormat = MediaFormat.createVideoFormat(videoMimeType, videoWidth, videoHeight);
                videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
                videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

                // One BufferInfo is reused for every video write and audio dequeue, which is why
                // writeVideoSample copies it before holding a frame.
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                while(true){

                    // Frames still queued when stop is set are not written; they are cleared
                    // during cleanup.
                    if(stopped)
                        break;

                    if(!videoFrameQueue.isEmpty()){

                        VideoFrame vframe = videoFrameQueue.poll();

                        if(vframe == null)
                            continue;

                        try {

                            // Runs for each frame until the muxer starts, so the start is retried
                            // on later frames once the audio format is known.
                            if(!muxerStarted){
                                LOG.d("Mux EXPORT Muxer", videoMimeType);
                                
                                // Needs ppsBuffer set, and for non-AVC types extraBuffer as well.
                                // Example: a 20-byte SPS, an 8-byte PPS and 30 extra bytes give a
                                // 58-byte csd-0 with the PPS at offset 20 and the extra bytes at
                                // offset 28.
                                if(videoMimeType.equals(MediaFormat.MIMETYPE_VIDEO_AVC)){
                                    videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(spsBuffer));
                                    videoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(ppsBuffer));
                                }
                                else{

                                    int codecDataLength = spsBuffer.length + ppsBuffer.length + extraBuffer.length;
                                    byte[] codecData = new byte[codecDataLength];
                                    System.arraycopy(spsBuffer, 0, codecData, 0, spsBuffer.length);
                                    System.arraycopy(ppsBuffer, 0, codecData, spsBuffer.length, ppsBuffer.length);
                                    System.arraycopy(extraBuffer, 0, codecData, spsBuffer.length + ppsBuffer.length, extraBuffer.length);
                                    videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(codecData));
                                }
                                startMuxerIfReady();
                            }

                            // only frames with a positive timestamp are written
                            if(vframe.timestamp > 0){

                                ByteBuffer variableBuffer = ByteBuffer.allocate(vframe.data.length);
                                variableBuffer.clear();
                                variableBuffer.put(vframe.data);
                                int size = vframe.data.length;

                                // Example: an external timestamp of 1234 ms gives a PTS of
                                // 1,234,000 µs. In the wall-clock mode the first write from either
                                // track sets baseTimeMs and gets 0; a write 40 ms later gets
                                // 40,000 µs. Both tracks share baseTimeMs.
                                if(useExternalTimestamps){
                                    info.presentationTimeUs = vframe.timestamp * 1000;
                                }
                                else{
                                    if(baseTimeMs == 0){
                                        baseTimeMs = System.currentTimeMillis();
                                        lastPresentationTimeUs = 0;
                                    }
                                    else{
                                        lastPresentationTimeUs = (System.currentTimeMillis() - baseTimeMs) * 1000;
                                    }
                                    info.presentationTimeUs = lastPresentationTimeUs;
                                }

                                info.offset = 0;

                                if(vframe.keyFrame)
                                    info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                                else
                                    info.flags = 0;

                                info.size = size;

                                writeVideoSample(variableBuffer, info);

                                // Queues one 2048-byte zero-filled sample with timestamp 0 if no
                                // audio is waiting, giving the audio encoder input right after the
                                // first video frame.
                                if (!audioPrimed) {
                                    audioPrimed = true;
                                    if (audioSampleQueue.isEmpty()) {
                                        Sample queued = new Sample(new byte[2048], 0);
                                        audioSampleQueue.offer(queued);
                                    }
                                }
                            }

                        } catch (IllegalStateException e) {

                            // A muxer state error ends the loop and goes on to cleanup.
                            LOG.e("Mux exception '" + e.getMessage() + "' failed queueInputBuffer.");
                            break;
                        }
                    }

                    //check for audio frame
                    if(hasAudio){

                        // Audio input is fed only after the muxer has started, one sample per
                        // pass. A null poll restarts the loop and skips this pass's output drain.
                        if(!audioSampleQueue.isEmpty() && muxerStarted){

                            Sample sample = audioSampleQueue.poll();
                            if(sample == null)
                                continue;

                            ByteBuffer buffer = ByteBuffer.wrap(sample.getData());
                            // Waits up to 10 ms for an input buffer; if none is free, the sample
                            // already taken from the queue is not put back.
                            int audioInputIndex = audioEncoder.dequeueInputBuffer(dequeueTimeoutUs);
                            if (audioInputIndex >= 0 && buffer != null) {

                                ByteBuffer inputBuffer = audioEncoder.getInputBuffer(audioInputIndex);
                                inputBuffer.clear();
                                inputBuffer.put(buffer);
                                // The whole sample array is queued, since wrap sets the limit to
                                // the array length.
                                int size = buffer.limit();

                                try {

                                    if(useExternalTimestamps){
                                        info.presentationTimeUs = sample.getTimestamp() * 1000;
                                    }
                                    else{
                                        if(baseTimeMs == 0){
                                            baseTimeMs = System.currentTimeMillis();
                                            lastPresentationTimeUs = 0;
                                        }
                                        else{
                                            lastPresentationTimeUs = (System.currentTimeMillis() - baseTimeMs) * 1000;
                                        }
                                        info.presentationTimeUs = lastPresentationTimeUs;
                                    }

                                    audioEncoder.queueInputBuffer(audioInputIndex, 0, size, info.presentationTimeUs, 0);
                                } catch(Exception e){
                                    LOG.e("Mux exception '" + e.getMessage() + "' failed queueInputBuffer.");
                                    break;
                                }
                            }
                        }

                        // Takes at most one encoder output per pass; the format-changed event
                        // supplies the audioFormat that startMuxerIfReady waits for.
                        if(hasAudio){
                            //Get output from audio encoder
                            int index = audioEncoder.dequeueOutputBuffer(info, dequeueTimeoutUs);
                            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                // no encoded output available yet
                            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                audioFormat = audioEncoder.getOutputFormat();
                            } else {
                                // write encoded audio sample if muxer is started
                                if (muxerStarted) {
                                    writeAudioOutput(index, info);
                                } else if (index >= 0) {
                                    // Encoded audio produced before the muxer has started is
                                    // released without being written.
                                    audioEncoder.releaseOutputBuffer(index, false);
                                }
                            }
                        }  
                    }
                }


                try{

                    // The encoder is stopped before the muxer, and muxer.stop() is called only
                    // after a successful start, since MediaMuxer rejects stop otherwise.
                    if(audioEncoder != null){
                        audioEncoder.stop();
                        audioEncoder.release();
                        audioEncoder = null;
                    }

                    if (muxer != null) {
                        if (muxerStarted)
                            muxer.stop();
                        muxer.release();
                        muxer = null;
                    }

                    // Nulling the queues makes later queue calls drop their data and makes isIdle
                    // report true.
                    if(videoFrameQueue != null){
                        videoFrameQueue.clear();
                        videoFrameQueue = null;
                    }

                    if(audioSampleQueue != null){
                        audioSampleQueue.clear();
                        audioSampleQueue = null;
                    }

                    muxerFinished = true;

                }
                catch(Exception e){
                    LOG.e("Mux ", e);
                }

            }

        }
    }

    /**
     * Only non-null arguments overwrite the stored arrays. A non-null SPS sets configReceived and
     * releases the muxer thread's wait loop. The PPS, and the extra data for non-AVC types, must
     * be in place before the first frame is muxed, because they are read then.
     */
    public void setCodecConfig(byte[] sps, byte[] pps, byte[] extra) {

        if(sps != null){
            this.spsBuffer = sps;
            configReceived = true;
        }

        if(pps != null)
            this.ppsBuffer = pps;

        if(extra != null)
            this.extraBuffer = extra;
    }
}
