/*
 * A layout that hosts a FrameSurfaceView and routes a live stream's data through the decoders, the
 * surface, the recorders and the audio player. Encoded video packets reach onRawFrame, which feeds
 * the hardware VideoDecoder and, while recording on the non-MJPEG path, the VideoExporter. Decoded
 * samples reach onDecodedFrame and setDecodedFrame, which draw them on the surface, pass ARGB
 * pixels to the listener when dewarping, and feed the Mp4Recorder on the MJPEG path. Audio packets
 * go to the AudioPlayer and to whichever recorder is active. Shared flags gate every path:
 * decoding, renderPaused, resetRendering, firstFrameRendered, recording and paused.
 * updateVideoCodec must set the codec and size before startDecoding can build a decoder, and
 * setStreamFormat must run before audio can be set up.
 */
package com.belnelia.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnelia.common.log.LOG;
import com.belnelia.common.util.PlayerUtils;

import config.AppConfig;
import device.ConnectionType;
import app.media.export.EncodedFrame;
import app.media.export.FrameSurfaceView;
import app.media.export.MediaPacket;
import app.media.export.Mp4Recorder;
import app.media.export.RecorderListener;
import app.media.export.Sample;
import app.media.export.VideoDecoder;
import app.media.export.VideoExporter;
import app.ui.res.ResourceIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class PlayerView extends ConstraintLayout implements RecorderListener, Mp4Recorder.Callback, SurfaceHolder.Callback {

    /**
     * Set by setStreamFormat and passed to both recorders in startRecording, together with
     * frameHeight and frameWidth.
     */
    PlayerUtils.CodecType decodeCodecType;
    private Mp4Recorder mjpegRecorder;
    private VideoExporter h264Recorder;
    private String decoderLabel;
    public int videoWidth;
    public int videoHeight;
    /**
     * frameWidth and frameHeight hold the two numbers given to setStreamFormat, and frameFormat is
     * derived from frameWidth there. All four of these fields must be positive before
     * onAudioPacket sets up the audio player.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameFormat;
    private int frameChannels;
    public boolean recording;
    public boolean paused;
    /**
     * Chosen by PlayerUtils.selectColorFormat for the selected H.264 decoder, and passed to every
     * hardware createDecoder call.
     */
    private int colorFormat;
    private FrameSurfaceView videoSurface;
    private boolean restartPending;
    /**
     * frameCount counts frames since the last setReceivcePacketCount call, and lastPacketCount
     * keeps the previous period's count for the debug overlay.
     */
    private int frameCount;
    private int receivedPacketCount;
    private int lastPacketCount;
    private boolean dewarpingEnabled;
    private int fpsInfo;
    private int connectionType;
    public ConnectionType streamState;
    private String protocolName;
    private Paint textPaint;
    /**
     * While true, onDecodedFrame and onRawFrame drop their input.
     */
    private boolean resetRendering;
    private boolean showBorder;
    private int borderColor;
    private Paint borderPaint;
    private String firstFrameTime;
    /**
     * Reference point for the first-frame time shown in the overlay and reported through
     * onSpeedChanged.
     */
    public Long startTimeMillis;
    private boolean audioEnabled;
    private WeakReference<Context> contextRef;
    private Paint infoPaint;
    PlayerUtils.CodecType codecType;
    private AudioPlayer audioPlayer;
    public boolean hardwareDecodeEnabled;
    public boolean hwFallback;
    private boolean showDebugInfo;
    private RendererListener listener;
    private boolean reconnecting;
    private boolean decoding;
    private boolean decoderInitialized;
    /**
     * Cleared by stopDecoding and scheduleRestart, so the next frame calls videoSurface.onNewFrame
     * again.
     */
    boolean firstFrameRendered;
    private boolean blackBackground;
    /**
     * Set by stopDecoding and updateVideoCodec, and cleared by startDecoding and startRecording.
     * While true, no decoded frame is drawn.
     */
    private boolean renderPaused;
    private VideoDecoder hardwareDecoder;
    private boolean useSurface;
    /**
     * Planes handed to the VideoExporter through setCodecConfig before its first queued video
     * frame.
     */
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;

    public PlayerView(Context context, int audioStreamType, boolean enableHardwareDecoding, RendererListener listener) {
        super(context);
        // The context is held weakly, so contextRef.get() returns null once the context is
        // collected.
        contextRef = new WeakReference<>(context);
        decodeCodecType = PlayerUtils.CodecType.Unknown;
        codecType = PlayerUtils.CodecType.Unknown;
        useSurface = true;
        recording = false;
        paused = false;
        hardwareDecoder = null;
        decoding = false;
        mjpegRecorder = null;
        h264Recorder = null;
        fpsInfo = 0;
        lastPacketCount = 0;
        frameCount = 0;
        receivedPacketCount = 0;
        restartPending = false;
        showDebugInfo = false;
        dewarpingEnabled = false;
        resetRendering = false;
        showBorder = false;
        borderColor = 0xFFF27321;
        decoderLabel = "";
        hardwareDecodeEnabled = true;
        connectionType = 1; // 2 = RELAY
        streamState = ConnectionType.NONE;
        protocolName = "";
        firstFrameRendered = false;
        hwFallback = false;
        startTimeMillis = 0L;
        audioEnabled = false;
        firstFrameTime = "";
        reconnecting = false;
        blackBackground = false;
        renderPaused = false;
        decoderInitialized = false;
        textPaint = new Paint();
        textPaint.setTextSize(40);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(0xff, 0x00, 0xff, 0x00);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        infoPaint = new Paint();
        infoPaint.setTextSize(25);
        infoPaint.setAntiAlias(true);
        infoPaint.setARGB(0xff, 0x00, 0xff, 0x00);

        // hardwareDecodeEnabled is still true here because the constructor argument is assigned
        // below, so the label starts as the primary string. scheduleRestart and the reset handler
        // refresh it later.
        updateDecoderLabel();

        this.listener = listener;
        this.hardwareDecodeEnabled = enableHardwareDecoding;

        this.hardwareDecoder = new VideoDecoder(this);
        this.audioPlayer = new AudioPlayer(audioStreamType);

        if (AppConfig.DEBUG) {
            showDebugInfo = true;
        }
        // This local value is what the surface view receives when hardware decoding is off. The
        // field colorFormat stays the one the hardware decoder uses.
        int colorFormat = 19;
        String mime = PlayerUtils.CodecType.H264.getFormatMimeType();
        if (mime != null) {
            MediaCodecInfo codecInfo = PlayerUtils.selectDecoder(mime);
            // If no decoder is selected for H.264, the constructor returns before the surface view
            // is made, so videoSurface stays null and no surface callback is registered.
            if (codecInfo == null) {
                return;
            }
            this.colorFormat = PlayerUtils.selectColorFormat(codecInfo, mime);
        }

        if (enableHardwareDecoding) {
            // With hardware decoding on, the surface view is built with the decoder's color format
            // and renders from a Surface.
            colorFormat = this.colorFormat;
        }
        videoSurface = new FrameSurfaceView(contextRef.get(), enableHardwareDecoding ? useSurface : false, colorFormat);
        videoSurface.getHolder().addCallback(this);
        addView(videoSurface);
    }

    // Replaces the surface view with a software-rendering one
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by release(). The main looper is needed because views may only be added
                // and removed on that thread. The new view is built in non-Surface mode and keeps
                // the current video size.
                case 11111:
                    if (videoSurface != null) {
                        removeViewInLayout(videoSurface);
                        videoSurface = null;
                    }
                    videoSurface = new FrameSurfaceView(contextRef.get(), false, 19);
                    videoSurface.setVideoSize(videoWidth, videoHeight);
                    addView(videoSurface);
                    updateDecoderLabel();
                    // Tells the listener that the switch to the software view has finished.
                    listener.onReset();
                    break;
            }
        }
    };

    /**
     * Acts only after scheduleRestart has set restartPending. Clearing decoderInitialized makes
     * the next audio packet call audioPlayer.setup again.
     */
    public void resetAudio() {
        if (restartPending) {
            restartPending = false;
            decoderInitialized = false;
            audioPlayer.stop();
        }
    }

    public void captureFrame(String folderPath, String fileName) {

        LOG.e("CAPTURE FRAME", decoding);
        // A capture needs an active decoding session. Otherwise the failure is reported through
        // onMuteChanged(false), the same callback CaptureThread uses for its result.
        if (decoding) {
            new CaptureThread(folderPath, fileName).start();
        } else {
            listener.onMuteChanged(false);
        }
    }

    /**
     * Turns hardware decoding off, so startDecoding stops creating a decoder. Because
     * hardwareDecoder becomes null, onRawFrame stops enqueueing packets. The surface is then
     * swapped on the main thread.
     */
    public void release() {
        this.hardwareDecodeEnabled = false;
        if (hardwareDecoder != null) {
            hardwareDecoder.reset();
            hardwareDecoder = null;
        }

        mainHandler.sendEmptyMessage(11111);
    }

    void updateDecoderLabel() {
        decoderLabel = this.hardwareDecodeEnabled ? getContext().getString(ResourceIds.primaryResId) : getContext().getString(ResourceIds.secondaryResId);
    }

    /**
     * Picks the recorder by the current codecType. A recorder that was never created counts as
     * idle.
     */
    public boolean isRecorderIdle() {
        if (PlayerUtils.CodecType.MJPEG.equals(codecType)) {
            if (mjpegRecorder == null) {
                return true;
            } else {
                return mjpegRecorder.isQueueEmpty();
            }
        } else {
            if (h264Recorder == null) {
                return true;
            } else {
                return h264Recorder.isIdle();
            }
        }
    }

    /**
     * Only codecs that PlayerUtils reports as available are accepted. Anything else leaves all
     * audio settings unchanged.
     */
    public void setStreamFormat(PlayerUtils.CodecType newCodecType, int audioCodec, int audioSampleRate) {
        if (PlayerUtils.isAvailableCodec(newCodecType.getCodecText())) {
            if (!newCodecType.equals(decodeCodecType)) {
                decodeCodecType = newCodecType;
            }
            frameHeight = audioSampleRate;
            frameWidth = audioCodec;

            // Maps frameWidth to frameFormat: 1 gives 4, 2 gives 12, 4 gives 204, and any other
            // value gives 1. For example, setStreamFormat(type, 2, 8000) stores frameWidth 2,
            // frameHeight 8000 and frameFormat 12.
            if (frameWidth != 1) {
                if (frameWidth != 2) {
                    if (frameWidth != 4) {
                        frameFormat = 1;
                    } else {
                        frameFormat = 204;
                    }
                } else {
                    frameFormat = 12;
                }
            } else {
                frameFormat = 4;
            }
            frameChannels = 2;
            // Forces onAudioPacket to call audioPlayer.setup again with the new values.
            decoderInitialized = false;
        }
    }

    public void onAudioPacket(EncodedFrame buffer) {
        try {
            if (buffer == null || buffer.isConsumed()) {
                return;
            }
            // The player is set up lazily on the first packet that arrives once all four settings
            // are positive, and only once per setStreamFormat or resetAudio.
            if (!decoderInitialized && frameHeight > 0 && frameWidth > 0 && frameFormat > 0 && frameChannels > 0) {
                decoderInitialized = true;
                audioPlayer.setup(frameHeight, frameFormat, frameChannels);
            }
            // Packets are dropped until decoding has started and the player is set up. The
            // recorder is chosen by codecType, the same way startRecording chose it.
            if (decoding && decoderInitialized) {
                if (recording) {
                    Sample sample = new Sample(buffer.getData(), buffer.getTimestamp());
                    if (PlayerUtils.CodecType.MJPEG.equals(codecType)) {
                        mjpegRecorder.queueAudioFrame(sample);
                    } else {
                        h264Recorder.queueAudioSample(sample);
                    }
                }
                // Recording continues while paused or muted. Only playback stops.
                if (!paused && audioEnabled) {
                    audioPlayer.enqueue(buffer.getData());
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a recorder call, is logged and the packet is
            // dropped.
            LOG.e(e);
        }
    }

    /**
     * Entry point for software-decoded samples. They are ignored until updateVideoCodec has set a
     * positive size.
     */
    public void onDecodedFrame(Sample frame) {
        if (resetRendering || renderPaused || frame == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Only the first frame after a stop or restart notifies the surface, and not while paused.
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (this.videoSurface != null && !paused) {
                this.videoSurface.onNewFrame();
            }
        }
        setDecodedFrame(frame);
    }

    /**
     * Entry point for encoded packets. Unlike onDecodedFrame, it does not check the video size.
     */
    public void onRawFrame(MediaPacket packet) {
        if (resetRendering || renderPaused || packet == null) {
            return;
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (videoSurface != null && !paused) {
                videoSurface.onNewFrame();
            }
        }
        if (recording && h264Recorder != null) {
            // The exporter gets the stored codec config once, before the first packet it records.
            if (!h264Recorder.configReceived) {
                h264Recorder.setCodecConfig(yPlane, uPlane, vPlane);
            }
            h264Recorder.queueVideoFrame(packet);
        }
        // Packets keep reaching the exporter while paused, but they are not decoded.
        if (hardwareDecoder != null && !paused) {
            hardwareDecoder.enqueue(packet);
        }
    }
    /**
     * Drops the frames queued in the decoder without releasing it.
     */
    public void pauseDecoder() {
        if (this.hardwareDecoder != null) {
            this.hardwareDecoder.flush();
        }
    }

    /**
     * Clearing blackBackground and invalidating happens even when the codec is rejected below.
     */
    public void updateVideoCodec(PlayerUtils.CodecType newCodec, int newWidth, int newHeight) {
        blackBackground = false;
        postInvalidate();

        LOG.e("onVideoCodecUpdated", newWidth, newHeight, newCodec, videoWidth, videoHeight, codecType);
        boolean changed = false;
        if (PlayerUtils.isAvailableCodec(newCodec.getCodecText())) {
            // A change is any difference in codec, width or height. For example, H264 at 1280x720
            // followed by H264 at 1920x1080 counts as a change and leads to a restart.
            if (!newCodec.equals(codecType) || videoWidth != newWidth || videoHeight != newHeight) {
                LOG.e("stop thread call detach: width(" + newWidth + ") height(" + newHeight + ") codec(" + newCodec + ")", recording, paused);
                // Nothing needs stopping before the first codec has been set, because codecType is
                // still Unknown.
                if(!codecType.equals(PlayerUtils.CodecType.Unknown)) {
                    stopDecoding(false);
                }
                LOG.d("stopPlayerThread == 1");
                codecType = newCodec;
                videoWidth = newWidth;
                videoHeight = newHeight;
                changed = true;
            }
        }
        // renderPaused blocks drawing until restartDecoding runs startDecoding, which clears it.
        // If videoSurface is null, no restart happens and rendering stays paused.
        if (changed && !PlayerUtils.CodecType.Unknown.equals(codecType) && videoWidth > 0 && videoHeight > 0) {
            LOG.e("videoCodec = " + codecType + ",  videoWidth = " + videoWidth + ",  videoHeight = " + videoHeight);
            renderPaused = true;
            if (videoSurface != null) {
                videoSurface.setVideoSize(videoWidth, videoHeight);
                listener.onEnded();
                restartDecoding();
            }
        }
    }

    public void restartDecoding() {
        startDecoding();
    }

    public void setAudioPlay(boolean isAudioPlay) {
        this.audioEnabled = isAudioPlay;
    }

    /**
     * Draws, records or dewarps one decoded sample. It is ignored before the first-frame flag is
     * set.
     */
    public void setDecodedFrame(Sample frame) {
        if (renderPaused || frame == null || !firstFrameRendered) {
            return;
        }

        frameCount++;

        try {
            // A joined copy is built only when something needs the whole frame. The arrays from
            // getSps, getPps and getVps are appended in that order and then treated as one YUV
            // 4:2:0 buffer by the PlayerUtils conversions.
            if (dewarpingEnabled || ((recording || paused) && mjpegRecorder != null)) {
                byte[] currentFrame = new byte[frame.getSps().length + frame.getPps().length + frame.getVps().length];
                System.arraycopy(frame.getSps(), 0, currentFrame, 0, frame.getSps().length);
                System.arraycopy(frame.getPps(), 0, currentFrame, frame.getSps().length, frame.getPps().length);
                System.arraycopy(frame.getVps(), 0, currentFrame, frame.getSps().length + frame.getPps().length, frame.getVps().length);
                if (recording || paused) {
                    if (mjpegRecorder != null) {
                        // The sample's data is replaced before queueing. It becomes NV12 when the
                        // recorder's format is semi-planar and the joined buffer otherwise.
                        frame.setData(mjpegRecorder.colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                                ? PlayerUtils.convertYUV420toNV12(currentFrame) : currentFrame);
                        mjpegRecorder.queueVideoFrame(frame);
                    }
                }

                if (dewarpingEnabled) {
                    // When dewarping, ARGB pixels go to the listener and the surface is not drawn.
                    int[] buffer = PlayerUtils.convertYUV420toARGB8888(currentFrame, videoWidth, videoHeight);
                    listener.onFrame(buffer, videoWidth, videoHeight);
                }
            }

            if (!dewarpingEnabled && !paused && !renderPaused) {
                videoSurface.setYuvBuffers(frame.getSps(), frame.getPps(), frame.getVps());
                // An empty firstFrameTime marks the first drawn frame. Elapsed time is shown in
                // seconds: with startTimeMillis at 1000 and now at 3500, the time is 2.5 and the
                // text is "2.5". stopPlayback clears the text so it is measured again.
                if (this.firstFrameTime.length() == 0) {
                    Long endTimeMillis = System.currentTimeMillis();
                    float time = (endTimeMillis - startTimeMillis) / 1000F;
                    this.firstFrameTime = Float.toString(time);

                    LOG.d("media_v2::Live Time(SW): ", endTimeMillis, startTimeMillis, time);
                    listener.onVideoSize(videoWidth, videoHeight);
                    listener.onSpeedChanged(time);
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            LOG.e("error", e);
        }
    }

    public void setDewarpingEnabled(boolean isDewarpingEnabled) {
        dewarpingEnabled = isDewarpingEnabled;
    }

    /**
     * The view is redrawn only when the value changes. A value of 2 makes the overlay show RELAY
     * instead of streamState.
     */
    void setP2pConnectionType(int connectionType) {
        if (this.connectionType != connectionType) {
            this.connectionType = connectionType;
            postInvalidate();
        }
    }

    /**
     * Exceptions such as a missing surface view are printed and ignored.
     */
    public void setPipView(boolean zOrder) {
        try {
            videoSurface.setZOrderOnTop(zOrder);
            videoSurface.setZOrderMediaOverlay(zOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a running packet total. It closes the current counting period: the frames
     * counted so far become lastPacketCount and the surface's FPS is read. If there is no surface,
     * frameCount is not reset and keeps counting.
     */
    void setReceivcePacketCount(int sumPacketCount) {
        receivedPacketCount = sumPacketCount;
        lastPacketCount = frameCount;
        if (videoSurface == null) {
            return;
        }
        fpsInfo = videoSurface.getFPSInfo();
        frameCount = 0;
        postInvalidate();
    }

    public void resetSurface(int reconnectionCount) {
        // Incoming frames are dropped while the decoder is flushed and the surface is released,
        // and accepted again at the end.
        resetRendering = true;
        if (hardwareDecoder != null) {
            hardwareDecoder.flush();
        }

        // Set only on the second and later reconnections, and not cleared here.
        if (reconnectionCount > 1) {
            reconnecting = true;
        }
        if (videoSurface != null) {
            videoSurface.setVideoSize(videoWidth, videoHeight);
            videoSurface.release();
        }
        resetRendering = false;
    }

    /**
     * Unlike resetSurface, this leaves resetRendering as given until it is called again with
     * false.
     */
    public void setResetRenderingStop(boolean isResetRendering) {
        resetRendering = isResetRendering;
        if (isResetRendering && hardwareDecoder != null) {
            hardwareDecoder.flush();
        }
    }

    void setRotation(boolean isRotation) {
        if (videoSurface != null) {
            videoSurface.setRotation(isRotation);
        }
    }

    /**
     * Label for the overlay: 2 gives "tcp", 4 gives "https", and any other value gives "http".
     */
    void setRtspProtocol(int rtspProtocol) {
        String tmpLabel = "http";
        if (rtspProtocol == 2) {
            tmpLabel = "tcp";
        } else if (rtspProtocol == 4) {
            tmpLabel = "https";
        }
        protocolName = tmpLabel;
    }

    public void setSnapShotToJpeg(final String filePath) {
        // Width and height are taken at the time of the call.
        new SnapshotThread(filePath, videoWidth, videoHeight).start();
    }

    public void setYuvPlanes(byte[] y, byte[] u, byte[] v) {
        this.yPlane = y;
        this.uPlane = u;
        this.vPlane = v;
    }

    /**
     * Writes a JPEG snapshot to a full file path and reports the result through onTalkState.
     */
    class SnapshotThread extends Thread {
        private String filePath;
        private int width = 0;
        private int height = 0;

        public SnapshotThread(String filePath, int width, int height) {
            this.filePath = filePath;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // The folder is everything before the last slash, so "a/b/c.jpg" gives "a/b". The
            // folder must exist or be created before capturing.
            int lastIndex = filePath.lastIndexOf("/");
            String folderPath = filePath.substring(0, lastIndex);
            if (PlayerUtils.createFolder(folderPath)) {
                videoSurface.captureBitmap(new SnapshotListener() {
                    @Override
                    public void onSnapshot(Bitmap bmp) {
                        FileOutputStream stream = null;
                        try {
                            File saveFile = new File(filePath);
                            saveFile.createNewFile();
                            stream = new FileOutputStream(saveFile);
                            // Compressed at JPEG quality 50. Success is reported only after
                            // compress returns without an exception.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            listener.onTalkState(true, filePath);
                        } catch (Exception e) {
                            LOG.e(e);
                            listener.onTalkState(false, filePath);
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    LOG.e(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSnapshotFailed() {
                        LOG.d("setSnapShotToJpeg false", filePath);
                        listener.onTalkState(false, filePath);
                    }
                });
            } else {
                listener.onTalkState(false, filePath);
            }
        }
    }

    /**
     * The decoder is built here only when the codec and size are already known. Otherwise
     * startDecoding builds it later.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LOG.d("GL surfaceCreated!!", holder.getSurface());
        try {
            if (hardwareDecoder != null && hardwareDecodeEnabled && videoWidth != 0 && videoHeight != 0) {
                if (codecType == PlayerUtils.CodecType.Unknown) {
                    return;
                }
                LOG.i("===> surfaceCreated, start hardware decoder", holder.getSurface());
                // The decoder renders into the surface view's Surface, not the holder's.
                hardwareDecoder.createDecoder(videoSurface.getSurface(), codecType.getFormatMimeType(), colorFormat, videoWidth, videoHeight);
            }
        } catch (Exception e) {
            LOG.e("===> surfaceCreated hardwareDecoder start fail = " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The decoder's output surface is going away, so the decoder is reset before the view is
     * paused.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LOG.i("===> surfaceDestroyed!!", holder.getSurface());
        try {
            if (hardwareDecoder != null) {
                LOG.i("===> surfaceDestroyed, stop hardware decoder", holder.getSurface());
                hardwareDecoder.reset();
            }
            videoSurface.pause();
        } catch (Exception e) {
            LOG.e("===> surfaceDestroyed exception = " + e.getMessage());
        }
    }

    /**
     * Counts toward frameCount, the same counter setDecodedFrame increments.
     */
    @Override
    public void onStart() {
        frameCount++;
    }

    /**
     * Prepares a restart: the next resetAudio stops audio and forces setup again, and the next
     * frame notifies the surface again.
     */
    public void scheduleRestart() {
        updateDecoderLabel();
        firstFrameRendered = false;
        restartPending = true;
    }

    /**
     * Finalizes whichever recorders exist and reports -1 to the listener, in both the normal and
     * the exception path.
     */
    @Override
    public void onFailure() {
        try {
            recording = false;
            if (h264Recorder != null) {
                h264Recorder.saveToGallery();
            }
            if (mjpegRecorder != null) {
                mjpegRecorder.finish();
            }
            if (listener != null) {
                listener.onVolumeChanged(-1, false);
            }
            h264Recorder = null;
            mjpegRecorder = null;
        } catch (Exception e) {
            LOG.e(e);
            listener.onVolumeChanged(-1, false);
        }
    }

    /**
     * MJPEG never uses the hardware decoder. A createDecoder failure is only logged, and decoding
     * stays marked as started.
     */
    public void startDecoding() {
        decoding = true;
        if (hardwareDecodeEnabled && !PlayerUtils.CodecType.MJPEG.equals(codecType)) {
            try {
                hardwareDecoder.createDecoder(useSurface ? videoSurface.getSurface() : null, codecType.getFormatMimeType(), colorFormat, videoWidth, videoHeight);
            } catch (Exception e) {
                LOG.e("startPlayerThread hardwareDecoder fail = " + e.getMessage());
            }
        }
        renderPaused = false;
    }

    @Override
    public void onStop() {
        listener.onReady();
    }

    /**
     * The MJPEG path records decoded frames through Mp4Recorder, fed by setDecodedFrame. Other
     * codecs record encoded packets through VideoExporter, fed by onRawFrame. A recorder that
     * already exists is reused, and the file path and device are ignored.
     */
    public void startRecording(String filePath, String device, boolean hasAudio) {
        recording = true;
        renderPaused = false;
        if (PlayerUtils.CodecType.MJPEG.equals(codecType)) {
            if (mjpegRecorder == null) {
                // frameHeight and frameWidth carry the values stored by setStreamFormat.
                mjpegRecorder = new Mp4Recorder(contextRef.get(), MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible, videoWidth, videoHeight, decodeCodecType, frameHeight, frameWidth, filePath, device, this);
            }
        } else {
            if (h264Recorder == null) {
                h264Recorder = new VideoExporter(contextRef.get(), codecType.getFormatMimeType(), MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, videoWidth, videoHeight, decodeCodecType.getFormatMimeType(), frameHeight, frameWidth, filePath, device, hasAudio, this);
            }
        }
    }

    /**
     * Records the time to first frame in the same way as the first-draw branch of setDecodedFrame,
     * then notifies the listener.
     */
    @Override
    public void onError() {
        LOG.d("PlayerView onFirstDecodeSuccess", videoWidth, videoHeight);

        Long tsLong = System.currentTimeMillis();
        float time = (tsLong - startTimeMillis) / 1000F;
        firstFrameTime = Float.toString(time);

        listener.onVideoSize(videoWidth, videoHeight);
        listener.onSpeedChanged(time);
        postInvalidate();
    }

    public int[] getVideoResolution() {
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * Recording is finalized first, with complete false, before decoding stops. Resetting
     * codecType to Unknown makes the next updateVideoCodec count as a change and skip
     * stopDecoding.
     */
    public void stopPlayback(boolean full) {
        if (h264Recorder != null || mjpegRecorder != null) {
            LOG.d("RECORDING_ STOP PlayerView");
            stopRecording(false);
        }

        LOG.d("stopPlayerThread == 2", full, codecType);
        if (codecType != PlayerUtils.CodecType.Unknown) {
            stopDecoding(full);
        }
        if (audioPlayer != null) {
            // The audio player is stopped only if scheduleRestart was called earlier.
            resetAudio();
        }
        codecType = PlayerUtils.CodecType.Unknown;
        videoWidth = 0;
        videoHeight = 0;
        frameCount = 0;
        receivedPacketCount = 0;
        lastPacketCount = 0;
        fpsInfo = 0;
        firstFrameTime = "";
    }

    /**
     * The overlay is drawn over the children that super has already drawn.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (blackBackground) {
            canvas.drawColor(Color.BLACK);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
        if (showBorder) {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), borderPaint);
        }
        if (showDebugInfo) {
            // Five text lines are drawn 40 pixels apart, from 170 down to 10 above the bottom
            // edge.
            canvas.drawText("time: " + firstFrameTime, 30, canvas.getHeight() - 170, textPaint);
            // The label shows unless hwFallback is set and the label is not "H/W". In that case
            // "FFHW" shows instead.
            canvas.drawText("" + codecType + " " + ((decoderLabel.equalsIgnoreCase("H/W") || !hwFallback) ? decoderLabel : "FFHW"), 30, canvas.getHeight() - 130, textPaint);
            canvas.drawText(receivedPacketCount + " / " + lastPacketCount + " / " + fpsInfo, 30, canvas.getHeight() - 90, textPaint);
            canvas.drawText("" + (connectionType == 2 ? "RELAY" : streamState.name()) + " " + protocolName, 30, canvas.getHeight() - 50, textPaint);
            canvas.drawText(videoWidth + "*" + videoHeight, 30, canvas.getHeight() - 10, textPaint);
        }
    }

    @Override
    public void onSampleWritten(boolean isVideo, long presentationTimeUs) {
        listener.onPositionChanged(presentationTimeUs);
    }

    /**
     * Rendering is always blocked. The decoder is reset only if decoding was active on the
     * hardware path, and the surface is released only when full is true.
     */
    public void stopDecoding(boolean full) {
        LOG.d("PlayerView stopPlayerThread", decoding, full);
        firstFrameRendered = false;
        renderPaused = true;
        if (decoding) {
            decoding = false;
            if (hardwareDecodeEnabled && !PlayerUtils.CodecType.MJPEG.equals(codecType)) {
                if (hardwareDecoder != null) {
                    hardwareDecoder.reset();
                }
            }
        }
        if (full && videoSurface != null) {
            videoSurface.release();
        }
    }

    /**
     * Does nothing unless recording. The recorder is chosen by the current codecType. Its finish
     * or saveToGallery result is passed on with complete, and a missing recorder or an exception
     * reports -1 with false.
     */
    public void stopRecording(final boolean complete) {
        try {
            LOG.e("RECORDING_STOP_1", recording, codecType, mjpegRecorder, h264Recorder);
            if (!recording) {
                return;
            }
            recording = false;
            int result;
            if (PlayerUtils.CodecType.MJPEG.equals(codecType)) {
                if (mjpegRecorder != null) {
                    result = mjpegRecorder.finish();
                    if (listener != null) {
                        listener.onVolumeChanged(result, complete);
                    }
                    LOG.e("RECORDING_STOP_2", result, listener);
                } else {
                    if (listener != null) {
                        listener.onVolumeChanged(-1, false);
                    }
                }
                mjpegRecorder = null;
            } else {
                if (h264Recorder != null) {
                    result = h264Recorder.saveToGallery();
                    if (listener != null) {
                        listener.onVolumeChanged(result, complete);
                    }
                } else {
                    if (listener != null) {
                        listener.onVolumeChanged(-1, false);
                    }
                }
                h264Recorder = null;
            }
        } catch (Exception e) {
            listener.onVolumeChanged(-1, false);
            LOG.e(e);
        }
    }

    /**
     * Saves a PNG capture under DCIM and reports the result through onMuteChanged.
     */
    class CaptureThread extends Thread {
        private String folder;
        private String fileName;

        public CaptureThread(String folder, String fileName) {
            this.folder = folder;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            LOG.d("CAPTURE START");
            videoSurface.captureBitmap(new SnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    boolean ret = false;
                    // From Android Q the image goes through MediaStore. Older versions write a
                    // file directly.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ret = PlayerView.this.saveBitmapToMediaStore(bmp, fileName, folder);
                    } else {
                        ret = PlayerView.this.saveBitmapToFile(bmp, fileName, folder);
                    }

                    listener.onMuteChanged(ret);
                }

                @Override
                public void onSnapshotFailed() {
                    listener.onMuteChanged(false);
                }
            });
        }
    }

    /**
     * Inserts a MediaStore image row under DCIM/folder marked IS_PENDING, so it stays hidden while
     * being written. The PNG is written through a file descriptor, and then the pending flag is
     * cleared.
     */
    boolean saveBitmapToMediaStore(Bitmap bitmap, String filename, String folder) {
        try {
            OutputStream fos = null;

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = contextRef.get().getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);

            ParcelFileDescriptor pfd = null;
            try {
                pfd = resolver.openFileDescriptor(uri, "w", null);
                if (pfd == null) {
                    throw new Exception();
                }
                fos = new FileOutputStream(pfd.getFileDescriptor());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                pfd.close();
            } catch (Exception e) {
                // If writing fails, the inserted row is deleted and the exception is rethrown, so
                // the method returns false.
                resolver.delete(uri, null, null);
                throw e;
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (pfd != null) {
                    pfd.close();
                }
            }

            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contextRef.get().getContentResolver().update(uri, contentValues, null, null);

            return true;
        } catch (FileNotFoundException e) {
            LOG.e(e);
            return false;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }

    /**
     * Writes the PNG into the DCIM folder on external storage, then registers its path with
     * MediaStore so it appears as an image. It returns false if the folder cannot be created or
     * writing fails.
     */
    boolean saveBitmapToFile(Bitmap bitmap, String filename, String folder) {
        try {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + folder;

            if(PlayerUtils.createFolder(path)) {
                File file = new File( path, filename );
                FileOutputStream fos = new FileOutputStream( file );
                bitmap.compress( Bitmap.CompressFormat.PNG, 100, fos );
                fos.close();

                ContentValues values = new ContentValues();
                values.put( MediaStore.Images.ImageColumns.DISPLAY_NAME, filename );
                values.put( MediaStore.Images.ImageColumns.MIME_TYPE, "image/png" );
                values.put( MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath() );

                contextRef.get().getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );

                return true;
            }

        } catch (FileNotFoundException e) {
            LOG.e( e );
            return false;
        } catch (IOException e) {
            LOG.e( e );
            return false;
        }
        return false;
    }

}
