/*
 * Runs one channel's media session by pairing a StreamController engine with a PlayerView renderer
 * and reporting to a MediaEventListener, mostly tagged with channelId. startLiveSession,
 * startPlayback and startBackup fill the shared DeviceSettings and StreamConfig, stop any previous
 * engine and build a new one. The engine then calls the listener methods here, which pass frames
 * and formats to the renderer and events to the callback. isStarted, frameReceived and isBackup
 * carry state across those calls, and Timers handle seek throttling, debug packet counts and P2P
 * checks. A start method must run before the control methods that use the engine or sessionInfo.
 */
package com.belnelia.media;

import android.content.Context;

import app.media.export.EncodedFrame;
import app.media.export.MediaPacket;
import app.media.export.Sample;
import app.proxy.DeviceSettings;
import app.proxy.TimeUtils;
import config.AppConfig;
import device.DeviceType;

import com.belnelia.common.log.LOG;
import com.belnelia.common.util.PlayerUtils;
import com.belnelia.media_v2.SipProxyService;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerSession implements RendererListener, StreamController.PlaybackListener {
    private StreamController playerEngine = null;
    private MediaEventListener callback = null;
    private PlayerView videoRenderer;
    private Timer connectionCheckTimer;

    private boolean isLive = true;
    private boolean isDvrPlayback = false;
    private boolean timeOffsetEnabled = false;
    /**
     * One hour in milliseconds; it is added to displayed playback times and subtracted from
     * requested ones when the time offset is on.
     */
    private long timeOffsetMillis = 3600000;

    private boolean snapshotDone = false;
    private boolean isStarted = false;
    private boolean renderingEnabled = true;
    private boolean timeUpdateEnabled = true;
    private boolean limitResolution = false;
    /**
     * Pixel-count ceiling that onVideoFormat compares with width times height when limitResolution
     * is on.
     */
    private int maxResolutionPixels = 2073600;
    private boolean frameReceived = false;

    /**
     * Raw timestamp of the last time string made for onTimestamp, used to throttle those strings
     * to one per second.
     */
    private long lastTimeUpdate = 0;
    private float speed = 1;

    private DeviceSettings sessionInfo;
    private StreamConfig streamConfig;

    private long sessionStartTime;
    private boolean twowayEnabled = false;

    /**
     * Set by startBackup and cleared by stopBackup; it switches onVideoFormat to starting the
     * export recording.
     */
    private boolean isBackup = false;
    /**
     * lastPacketTime and packetCount form the one-second window onEncodedFrame uses to publish
     * receivedPacketCount.
     */
    private long lastPacketTime = 0;
    private int packetCount = 0;
    private boolean isPlaybackStarted = false;
    private int receivedPacketCount = 0;
    private boolean stateFlag = false;
    private long lastTimestamp = 0;
    private Timer receivePacketTimer = null;
    private Timer seekTimer = null;
    private String backupPath;
    private int channelId;

    private int streamType;
    private boolean dewarpingEnabled;
    private WeakReference<Context> contextRef;
    private boolean hardwareDecode;
    private String recordName;

    /**
     * A null context returns before any field is assigned, which leaves the renderer and config
     * null. The renderer gets this session as its listener.
     */
    public MediaPlayerSession(Context context, Long sessionStartTime, int channelId, int streamType, boolean hardwareDecode, MediaEventListener callback) {
        if (context == null)
            return;
        this.callback = callback;
        this.sessionStartTime = sessionStartTime;
        this.channelId = channelId;
        this.hardwareDecode = hardwareDecode;
        this.streamConfig = new StreamConfig();
        contextRef = new WeakReference<>(context);

        this.streamType = streamType; // decoder create
        this.videoRenderer = new PlayerView(contextRef.get(), streamType, hardwareDecode, this);
    }

    public void setAudioPlayEnabled(boolean isAudioPlay) {
        videoRenderer.setAudioPlay(isAudioPlay);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    // 수신 패킷 수를 1초마다 렌더러에 전달하는 타이머
    private void setReceivePacketTimer(boolean state) {
        // Active only in debug builds. Starting does nothing while a timer exists. The task first
        // runs 1.5 s later and then every second, pushing whatever receivedPacketCount holds at
        // that moment. onEnded starts it; onStopped and stopPlaybackWithReason cancel it.
        if (!AppConfig.DEBUG)
            return;

        if (state) {
            if (receivePacketTimer == null) {
                receivePacketTimer = new Timer();
                receivePacketTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        videoRenderer.setReceivcePacketCount(receivedPacketCount);
                    }
                }, 1500, 1000);
            }
        } else {
            if (receivePacketTimer != null) {
                receivePacketTimer.cancel();
                receivePacketTimer = null;
            }
        }
    }

    public void enableTwoway() {
        if (playerEngine == null)
            return;

        // The listener keeps twowayEnabled in step with the talk state: a stop clears it and
        // reports whether the user caused the stop, and a successful send sets it and reports the
        // switch.
        playerEngine.startTalk(new RecordStateListener() {
            @Override
            public void onStopReason(StopReason reason) {
                LOG.e("enableTwoway error", reason);

                twowayEnabled = false;
                callback.onFlagChanged(channelId, reason == StopReason.BY_USER);
            }

            @Override
            public void onSendState(SendState state) {
                LOG.e("enableTwoway success", state);

                twowayEnabled = true;
                callback.onSwitched(channelId, true);
            }
        });
    }

    public boolean isTwowayEnabled() {
        return twowayEnabled;
    }

    public void disableTwoway() {
        if (playerEngine == null)
            return;

        // The flag is cleared before stopTalk, so isTwowayEnabled reads false whether or not the
        // listener's onStopReason is called.
        twowayEnabled = false;
        playerEngine.stopTalk();
    }

    public void setDewarpingEnabled(boolean dewarpingEnabled) {
        this.dewarpingEnabled = dewarpingEnabled;
        videoRenderer.setDewarpingEnabled(dewarpingEnabled);
        // Dewarping changes the engine's output only under hardware decode: enabling it moves from
        // encoded to decoded video, and disabling moves back. Each branch turns the current output
        // off before turning the other on.
        if (playerEngine != null && hardwareDecode) {
            if (dewarpingEnabled) {
                playerEngine.setEncodedVideoOn(false);
                playerEngine.setDecodedVideoOn(true);
            } else {
                playerEngine.setDecodedVideoOn(false);
                playerEngine.setEncodedVideoOn(true);
            }
        }
    }

    public PlayerView getRenderer() {
        return videoRenderer;
    }

    public boolean isPlaybackActive() {
        return isPlaybackStarted;
    }

    /**
     * Reports the renderer's recording flag, which onVideoFormat also checks before ending a
     * recording.
     */
    public boolean isRenderingReady() {
        return videoRenderer.recording;
    }

    public boolean isRendererActive() {
        return videoRenderer.isRecorderIdle();
    }

    /**
     * Requires an engine. Clearing isStarted lets a later startPlayback or startLiveSession run
     * its start branch again.
     */
    public boolean stopPlayback() {
        isStarted = false;
        return playerEngine.pausePlayback();
    }

    public boolean resumePlaybackAtSpeed(String timeString, String timeStringTo, boolean timeOffset, float playbackSpeed) {
        LOG.d("DST playback resume " + timeString + " " + timeStringTo);

        if (sessionInfo == null)
            return false;
        // Updates speed, offset, ratio and the time window the same way setPlaybackSpeed does
        // before asking the engine to resume. isDvrPlayback keeps the value from the last start,
        // and initTimeStrings reads it.
        isLive = false;
        speed = playbackSpeed;
        timeOffsetEnabled = timeOffset;
        sessionInfo.ratio = playbackSpeed;
        initTimeStrings(timeString, timeStringTo, timeOffset);
        // updatePlaybackSpeed
        LOG.e("Resume playback time setspeed", sessionInfo.host, sessionInfo.path);
        return playerEngine.resumePlayback(playbackSpeed);
    }

    public boolean setPlaybackSpeed(float playbackSpeed, String timeString, String timeStringTo, boolean timeOffset) {
        LOG.d("DST playback setspeed " + timeString + " " + timeStringTo);

        if (sessionInfo == null)
            return false;

        isLive = false;
        speed = playbackSpeed;
        timeOffsetEnabled = timeOffset;
        sessionInfo.ratio = playbackSpeed;
        initTimeStrings(timeString, timeStringTo, timeOffset);
        // updatePlaybackSpeed
        LOG.e("Playback time setspeed", sessionInfo.host, sessionInfo.path);
        return playerEngine.setPlaybackSpeed(playbackSpeed);
    }

    public boolean seekPlaybackTime(String timeString, String timeStringTo, boolean timeOffset, float playbackSpeed) {
        LOG.d("DST Playback time seek_1", timeString, isStarted, timeOffset);

        if (sessionInfo == null)
            return false;

        isLive = false;
        // This is cleared before the seek and restored by the timer below, so formatPlaybackTime
        // returns null until then. Each call replaces the Timer of the previous seek.
        timeUpdateEnabled = false;
        isStarted = true;
        speed = playbackSpeed;
        timeOffsetEnabled = timeOffset;
        sessionInfo.ratio = playbackSpeed;
        initTimeStrings(timeString, timeStringTo, timeOffset);

        LOG.e("DST Playback time seek_2", sessionInfo.host, sessionInfo.path, timeOffset);

        boolean success = playerEngine.seekPlayback();

        // seek 후 1초 동안 시간 갱신을 막는다.
        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                timeUpdateEnabled = true;
            }
        };
        // Cancelling the earlier Timer matters for quick successive seeks: with seeks at 0 ms and
        // 600 ms, the first task would otherwise re-enable updates at 1000 ms, only 400 ms after
        // the second seek.
        if (seekTimer != null)
            seekTimer.cancel();
        seekTimer = new Timer();
        seekTimer.schedule(timer, 1000);
        return success;
    }

    public void seekToFrame(int frame) {
        if (playerEngine == null)
            return;

        // The renderer-divide and surface changes happen while the engine and the renderer are
        // both suspended through setRenderingPaused. The start methods pass their divisor here as
        // frame.
        setRenderingPaused(true);

        playerEngine.setRendererDivide(frame);
        // 외부 스레드 surface reset
        videoRenderer.resetSurface(frame);

        setRenderingPaused(false);
    }

    private void setRenderingPaused(boolean isPaused) {
        if (playerEngine == null)
            return;

        playerEngine.setSuspended(isPaused);

        videoRenderer.setResetRenderingStop(isPaused);
    }

    public boolean startPlayback(String timeString, String timeStringTo, DeviceSettings sessionInfo, boolean timeOffset, float playbackSpeed, int divisor, boolean isMainActivityPlayback, Long sessionStartTime) {
        if (sessionInfo == null)
            return false;

        boolean result = true;

        LOG.d("DST start playback " + timeString + " " + timeStringTo, sessionInfo.address, isStarted);

        // A call while isStarted is set does nothing and returns true, for example a second
        // startPlayback before any stop.
        if (!isStarted) {
            isStarted = true;
            frameReceived = false;
            isLive = false;
            isPlaybackStarted = true;

            this.sessionInfo = sessionInfo;
            this.sessionInfo.autoReconnect = hardwareDecode;
            // The divisor splits the volume: 4 gives 0.25. Because this is float division, a
            // divisor of 0 gives infinity rather than an exception.
            this.sessionInfo.volume = 1.0f / divisor;
            this.streamConfig.reset(true);
            timeOffsetEnabled = timeOffset;
            // isDvrPlayback must be set before initTimeStrings below, whose DVR branch reads it.
            isDvrPlayback = this.sessionInfo.dirty;
            this.sessionInfo.closed = false;
            speed = playbackSpeed;
            this.sessionInfo.ratio = playbackSpeed;

            initTimeStrings(timeString, timeStringTo, timeOffset);

            // Any previous engine is stopped by user before it is replaced.
            if (playerEngine != null)
                playerEngine.stopByUser();

            playerEngine = new StreamController(this.sessionInfo, streamConfig, this);

            setLimitResolution(isMainActivityPlayback);

            seekToFrame(divisor);
            result = playerEngine.startPlayback();

            // Renderer stream fields are copied only after a successful start. On failure
            // isStarted stays set until stopPlayback or onStopped clears it.
            if (result) {
                videoRenderer.streamState = this.sessionInfo.streamType;
                videoRenderer.hardwareDecodeEnabled = this.sessionInfo.autoReconnect;
                videoRenderer.setRtspProtocol(sessionInfo.height);
                videoRenderer.startTimeMillis = sessionStartTime;
                videoRenderer.scheduleRestart();
            }
        }
        return result;
    }

    public boolean startBackup(String timeBegin, String timeEnd, DeviceSettings sessionInfo, String backupDir, String backupFileName, boolean timeOffset) {
        if (sessionInfo == null)
            return false;

        LOG.d("DST start Backup " + timeBegin + " " + timeEnd, sessionInfo.address);

        // Unlike the other start methods, this one is not gated by isStarted and does not set it.
        // Speed is fixed at 1 and the renderer is paused. recordName and backupPath, stored after
        // the engine starts, are read by onVideoFormat, which begins the export recording when the
        // first video format arrives.
        frameReceived = false;
        isLive = false;
        this.sessionInfo = sessionInfo;
        this.sessionInfo.autoReconnect = hardwareDecode;
        streamConfig.reset(true);
        timeOffsetEnabled = timeOffset;
        isDvrPlayback = this.sessionInfo.dirty;
        sessionInfo.closed = false;
        speed = 1;
        this.sessionInfo.ratio = 1;
        initTimeStrings(timeBegin, timeEnd, timeOffset);

        if (playerEngine != null)
            playerEngine.stopByUser();

        playerEngine = new StreamController(sessionInfo, streamConfig, this);

        videoRenderer.paused = true;

        boolean result = playerEngine.startBackup();

        // 백업정보 저장
        recordName = backupFileName;
        this.backupPath = backupDir;
        isBackup = true;
        return result;
    }

    public boolean startLiveSession(DeviceSettings sessionParam, int divisor,
                                    boolean isMainActivityPlayback, Long sessionStartTime) {
        boolean result = true;
        if (!isStarted) {
            isStarted = true;
            isLive = true;
            snapshotDone = false;
            sessionInfo = sessionParam;
            sessionInfo.autoReconnect = hardwareDecode;
            sessionParam.volume = 1.0f / divisor;
            // reset(false) here, against reset(true) for playback and backup, selects the config's
            // playback mode. Unlike startPlayback, this does not clear frameReceived. The
            // renderer's protocol and start time are set before the engine starts, not after
            // success.
            streamConfig.reset(false);

            videoRenderer.setRtspProtocol(sessionInfo.height);
            videoRenderer.startTimeMillis = sessionStartTime;
            if (playerEngine != null)
                playerEngine.stopByUser();
            playerEngine = new StreamController(sessionInfo, streamConfig, this);

            setLimitResolution(isMainActivityPlayback);

            seekToFrame(divisor);
            result = playerEngine.startLive();
            if (result) {
                videoRenderer.streamState = sessionInfo.streamType;
                videoRenderer.hardwareDecodeEnabled = sessionInfo.autoReconnect;

                videoRenderer.scheduleRestart();
            }
        }
        return result;
    }

    public void setPlaybackFile(String destDir, String fileName, boolean delayed) {
        fileName = sanitizeFileName(fileName);
        // Under software decode the engine's encoded video output is switched on so the renderer
        // can record it, and stopRecording switches it back off. Requires an engine.
        if (!hardwareDecode) // tcp only
            playerEngine.setEncodedVideoOn(true);

        videoRenderer.startRecording(destDir, fileName, delayed);
    }

    public void stopRecording() {
        if (!hardwareDecode) // tcp only
            playerEngine.setEncodedVideoOn(false);

        LOG.d("===> Player STOP recording 4");
        videoRenderer.stopRecording(false);
    }

    public void setLimitResolution(boolean limitReso) {
        limitResolution = limitReso;
    }


    public void setOverlayText(String overlay, String fileName) {
        fileName = sanitizeFileName(fileName);
        videoRenderer.captureFrame(overlay, fileName);
    }

    private String sanitizeFileName(String name) {
        // Each run of the characters | \ ? * < " : > / becomes one underscore, then each space
        // becomes its own underscore: "a<>b c" becomes "a_b_c" and "a  b" becomes "a__b".
        return name.replaceAll("[" + "|\\\\?*<\":>/" + "]+", "_").replaceAll("[ ]", "_");
    }

    private String formatPlaybackTime(long timestamp, boolean isUpdateTimeText) {
        // Returns a UTC "yyyy-MM-dd HH:mm:ss" string or null. Live sessions, a null sessionInfo
        // and modes the switch does not list keep adjustTimestamp at 0, which formats as time
        // zero.
        long adjustTimestamp = 0;

        if (!isLive && sessionInfo != null) {
            switch (sessionInfo.mode) {
                case NVR:
                case SSM:
                    // NVR and SSM times are shifted by the device offset, plus one hour when the
                    // offset is on, which mirrors parseDeviceTime's subtraction. With getLastTime
                    // at 7200000 and the offset on, parsing subtracts 10800000 and this adds it
                    // back.
                    adjustTimestamp = addDeviceOffset(timestamp);
                    if (timeOffsetEnabled)
                        adjustTimestamp += timeOffsetMillis;
                    break;
                case DVR:
                    if (isDvrPlayback) {
                        adjustTimestamp = addDeviceOffset(timestamp);
                        if (timeOffsetEnabled)
                            adjustTimestamp += timeOffsetMillis;
                        break;
                    }
                    // DVR 비재생 모드는 원래 타임스탬프 사용
                case NWC:
                case MDC:
                case ENCODER:
                    adjustTimestamp = timestamp;
                    break;
            }
        }

        if (timeUpdateEnabled) {

            // Only onTimestamp calls are throttled. With lastTimeUpdate at 10000, a timestamp of
            // 10500 returns null, while 11000 formats and becomes the new mark. A smaller
            // timestamp after a backward seek, or an equal one, passes because the difference is
            // not positive.
            if (!isUpdateTimeText) {
                if (0 < (timestamp - lastTimeUpdate) && (timestamp - lastTimeUpdate) < 1000)
                    return null;

                lastTimeUpdate = timestamp;
            }

            Date dateTime = new Date();
            dateTime.setTime(adjustTimestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return sdf.format(dateTime);
        }
        return null;
    }

    public void takeSnapshot(long sessionStartTime, String localPath) {
        // The start time stored here is the one that onTalkState and onMuteChanged later report.
        this.sessionStartTime = sessionStartTime;
        // The snapshot is skipped once snapshotDone is set. onTalkState sets it for a talk state,
        // and startLiveSession clears it.
        if (!snapshotDone) {
            LOG.d("take snap shot", sessionStartTime);
            videoRenderer.setSnapShotToJpeg(localPath);
        }
    }

    /**
     * Ignored until a start method has created the engine.
     */
    public void setAudioVolume(float volume) {
        if (playerEngine != null)
            playerEngine.setVideoScale(volume);
    }

    public void stopPlaybackWithReason(StreamEndReason reason) {
        if (playerEngine == null)
            return;

        // The renderer is stopped before the engine. A null reason stops by user, any other reason
        // is passed to stop, and the debug packet timer is cancelled last.
        videoRenderer.stopPlayback(true);

        if (reason == null)
            playerEngine.stopByUser();
        else
            playerEngine.stop(reason);

        setReceivePacketTimer(false);
    }

    public void stopPlaybackByUser() {
        LOG.d("PLAY STOP stop");
        stopPlaybackWithReason(StreamEndReason.BY_USER);
    }

    public void stopOverMaxResolution() {
        LOG.d("PLAY STOP stopOverMaxResolution");
        stopPlaybackWithReason(StreamEndReason.OVER_MAX_RESOLUTION);
    }

    public void stopBackup(boolean result) {
        LOG.d("===> Player Stop Backup");
        // Clears backup state and unpauses the renderer, then finishes the recording with result
        // and stops the engine by user.
        isBackup = false;

        videoRenderer.paused = false;

        videoRenderer.stopRecording(result);

        stopPlaybackByUser();
    }

    @Override
    public void onReady() {
        // Switches this session to software decode. With engine and renderer suspended, it turns
        // off the render option and video through the engine, mirrors hardwareDecode into
        // sessionInfo.autoReconnect and releases the renderer. onVideoFormat calls it for MJPEG
        // under hardware decode; it needs an engine and sessionInfo.
        LOG.e("resetSoftwareDecode");

        hardwareDecode = false;

        setRenderingPaused(true);

        playerEngine.setRenderOption(false);
        playerEngine.setVideoOnOff(false, true);

        sessionInfo.autoReconnect = hardwareDecode;

        videoRenderer.release();

        setRenderingPaused(false);
    }

    @Override
    public void onStatistics(int encodedCount, int decodedCount, boolean isHwSwitched) {
        // Under hardware decode the count comes only from onEncodedFrame.
        if (!hardwareDecode)
            receivedPacketCount = encodedCount;

        videoRenderer.hwFallback = isHwSwitched;
    }

    @Override
    public void onParameterSets(byte[] sps, byte[] pps, byte[] sei) {
        videoRenderer.setYuvPlanes(sps, pps, sei);
    }

    @Override
    public void onAudioFormat(PlayerUtils.CodecType codecType, int sampleRateHz, int channelCount) {
        // Reported to the callback as onRecordInfo with the codec's text, and also passed to the
        // renderer.
        callback.onRecordInfo(channelId, codecType.getCodecText(), sampleRateHz, channelCount);
        videoRenderer.setStreamFormat(codecType, sampleRateHz, channelCount);
    }

    @Override
    public void onTalkState(boolean isTalkState, String userId) {
        if (isTalkState)
            snapshotDone = true;

        // sessionStartTime here is the value from the last takeSnapshot, or from the constructor
        // if takeSnapshot has not run.
        callback.onFileStart(sessionStartTime, userId, isTalkState);
    }

    /**
     * This and the following short listener methods relay engine events to callback methods with
     * other names, adding channelId; onMuteChanged adds sessionStartTime instead.
     */
    @Override
    public void onTimeout() {
        callback.onStatusChanged(channelId);
    }

    @Override
    public void onDisplayChanged(boolean ackWaiting) {
        callback.onAck(channelId, ackWaiting);
    }

    @Override
    public void onVolumeChanged(int newVolume, boolean force) {
        callback.onSizeChanged(channelId, newVolume, force);
    }

    @Override
    public void onRelayCountdown(int rangeRemaining) {
        callback.onRange(channelId, rangeRemaining);
    }

    @Override
    public void onSpeedChanged(float playbackSpeed) {
        LOG.d("onLoadTime", playbackSpeed);

        callback.onStreamInfo(channelId, playbackSpeed, videoRenderer.videoWidth, videoRenderer.videoHeight, hardwareDecode);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        callback.onSeekDone(sessionStartTime, isMute);
    }

    @Override
    public void onVideoFormat(PlayerUtils.CodecType codecType, int videoWidth, int videoHeight, boolean misMath) {
        // During a backup, the first format, seen while the renderer's width and height are both
        // 0, fixes the export: MJPEG is recorded from decoded video and other codecs from encoded
        // video, into backupPath under the sanitized recordName. A later format that differs in
        // width, height or codec ends the backup with stopBackup(true); an identical one does
        // nothing.
        if (isBackup) {
            LOG.d("EXPORT CodecUpdated", codecType, videoWidth, videoHeight, recordName, isBackup, videoRenderer.videoWidth);
            if(videoRenderer.videoWidth == 0 && videoRenderer.videoHeight == 0) {
                videoRenderer.updateVideoCodec(codecType, videoWidth, videoHeight);
                String fileName = sanitizeFileName(recordName);
                if (PlayerUtils.CodecType.MJPEG.equals(codecType)) {
                    playerEngine.setDecodedVideoOn(true);
                    playerEngine.setEncodedVideoOn(false);
                } else {
                    playerEngine.setDecodedVideoOn(false);
                    playerEngine.setEncodedVideoOn(true);
                }
                videoRenderer.startRecording(backupPath, fileName, true);
                callback.onFileInfo(channelId, codecType.getCodecText(), videoWidth, videoHeight);
            } else if(videoRenderer.videoWidth != videoWidth || videoRenderer.videoHeight != videoHeight
            || videoRenderer.codecType != codecType) {
                stopBackup(true);
            }
        } else {
            // The check reads (w*h > max) || (misMath && 4*w*h > max). For example, 1280x720 is
            // 921600 and passes, but with misMath its 3686400 exceeds 2073600 and the stream
            // stops; 640x480 passes either way, since 4*w*h is only 1228800.
            if (limitResolution && (videoWidth * videoHeight > maxResolutionPixels || misMath && videoWidth * videoHeight * 4 > maxResolutionPixels)) {
                stopOverMaxResolution();
            } else {
                // hardware decode 중 mjpeg 인 경우 software decode 로 전환
                if (hardwareDecode && PlayerUtils.CodecType.MJPEG.equals(codecType)) {
                    onReady();
                    videoRenderer.updateVideoCodec(codecType, videoWidth, videoHeight);
                    callback.onFileInfo(channelId, codecType.getCodecText(), videoWidth, videoHeight);
                } else {
                    videoRenderer.updateVideoCodec(codecType, videoWidth, videoHeight);
                    callback.onFileInfo(channelId, codecType.getCodecText(), videoWidth, videoHeight);
                    // A format change arriving while the renderer's recording flag is set ends
                    // that recording with true.
                    if (isRenderingReady())
                        videoRenderer.stopRecording(true);
                }
            }
        }
    }

    @Override
    public void onVideoSize(int width, int height) {
        LOG.d("onFrameReceivedSuccess", width, height, isStarted, frameReceived);
        // Reports only the first size after a start. frameReceived is cleared by startPlayback,
        // startBackup, onPausedChanged and onStopped, and the report also requires isStarted.
        if (isStarted && !frameReceived) {
            frameReceived = true;
            callback.onTimeUpdate(channelId, width, height);
        }
    }

    @Override
    public void onPausedChanged(boolean isPaused) {
        // Clearing frameReceived makes onVideoSize report again after the pause state changes.
        frameReceived = false;
        videoRenderer.pauseDecoder();
        callback.onToggled(channelId, isPaused);
    }

    @Override
    public void onTimestamp(long timestamp) {
        // Playback times go out as onMessage only when not live and dewarping is off, throttled to
        // once a second by formatPlaybackTime.
        if (!isLive && !dewarpingEnabled) {
            String timeFormat = formatPlaybackTime(timestamp, false);

            if (timeFormat != null)
                callback.onMessage(channelId, timeFormat);
        }
    }

    @Override
    public void onEncodedFrame(MediaPacket packet) {
        // Each packet increments packetCount. The first packet more than 1000 ms after
        // lastPacketTime publishes the count, itself included, and restarts the window. Because
        // lastPacketTime starts at 0, the very first packet publishes 1. Under software decode
        // onStatistics also overwrites receivedPacketCount.
        if (AppConfig.DEBUG) {
            // 1초 단위로 수신 패킷 수 집계
            long now = System.currentTimeMillis();
            int count = ++packetCount;
            if (now - lastPacketTime > 1000) {
                receivedPacketCount = count;
                packetCount = 0;
                lastPacketTime = now;
            }
        }
        videoRenderer.onRawFrame(packet);
    }

    @Override
    public void onDecodedFrame(Sample sample) {
        videoRenderer.onDecodedFrame(sample);
    }

    @Override
    public void onAudioFrame(EncodedFrame frame) {
        videoRenderer.onAudioPacket(frame);
    }

    @Override
    public void onFrame(int[] pixels, int width, int height) {
        callback.onPixels(pixels, width, height);
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onReset() {
        playerEngine.setVideoOnOff(false, true);
    }

    @Override
    public void onPositionChanged(long positionMillis) {
        // Passing true bypasses the one-second throttle and leaves lastTimeUpdate unchanged.
        // Unlike onTimestamp, this is not limited to playback.
        String timeFormat = formatPlaybackTime(positionMillis, true);

        if (timeFormat != null)
            callback.onNameReceived(channelId, timeFormat);
    }

    @Override
    public void onStreamStarted() {
        // Needs sessionInfo. For a localhost RTSP address the connection type is polled every 5 s,
        // starting at once, and each result goes to the renderer. On 2 the timer stops, the
        // callback is told and the engine starts its relay timer for sessionInfo.mode. onClosed is
        // reported in every case.
        if (sessionInfo.address != null && sessionInfo.address.contains("rtsp://localhost")) {

            // 5초 간격으로 getConnectedType 을 확인해서 2(cloud)이면 P2P 연결된것임.

            connectionCheckTimer = new Timer();
            TimerTask connectionCheckTask = new TimerTask() {
                @Override
                public void run() {
                    // If onStopped has nulled the field, cancel stops later runs of this task, but
                    // the rest of this run still executes.
                    if (connectionCheckTimer == null)
                        this.cancel();

                    int lastConnectionType = SipProxyService.getConnectedType(sessionInfo.userName);
                    videoRenderer.setP2pConnectionType(lastConnectionType);

                    if (lastConnectionType == 2) {
                        // connectionCheckTimer stop;
                        if (connectionCheckTimer != null) {
                            connectionCheckTimer.cancel();
                            connectionCheckTimer.purge();
                            connectionCheckTimer = null;
                        }

                        callback.onComplete();
                        callback.onProgress(channelId);

                        playerEngine.startRelayTimer(sessionInfo.mode);
                    }

                    LOG.d("LastConnectionType", lastConnectionType);
                }
            };
            connectionCheckTimer.schedule(connectionCheckTask, 0, 5000);
        }
        callback.onClosed(channelId);
    }

    @Override
    public void onStopped(StreamEndReason reason) {
        // Reports the reason, plus onError during a backup. It then clears the start state, stops
        // the renderer and cancels the connection-check and debug packet timers. isBackup is left
        // for stopBackup to clear.
        LOG.d("onSessionDisconnected", channelId, isStarted, isBackup, reason);
        callback.onStopReason(channelId, reason);
        if (isBackup)
            callback.onError(channelId);

        isStarted = false;
        frameReceived = false;
        isPlaybackStarted = false;

        videoRenderer.stopPlayback(true);

        if (connectionCheckTimer != null) {
            connectionCheckTimer.cancel();
            connectionCheckTimer.purge();
            connectionCheckTimer = null;
        }
        setReceivePacketTimer(false);
    }

    @Override
    public void onEnded() {
        setReceivePacketTimer(true);
    }

    private void initTimeStrings(String timeStringFormat, String timeStringFormatTo,
                                 boolean timeOffset) {
        // Fills lastSeen and timeout with epoch milliseconds and host and path with compact
        // "yyyyMMdd'T'HHmmss" strings. When sessionInfo.ready is set, times are read as GMT and
        // the Z suffix follows timeOffset. DVR outside DVR playback, NWC, MDC and ENCODER read GMT
        // without Z. All other modes go through parseDeviceTime and get Z.
        if (sessionInfo.ready) {
            sessionInfo.lastSeen = parseGmtTime(timeStringFormat);
            sessionInfo.timeout = parseGmtTime(timeStringFormatTo);
            sessionInfo.host = formatCompactGmtTime(sessionInfo.lastSeen, timeOffset);
            sessionInfo.path = formatCompactGmtTime(sessionInfo.timeout, timeOffset);
        } else if ((sessionInfo.mode == DeviceType.DVR && !isDvrPlayback)
                || sessionInfo.mode == DeviceType.NWC || sessionInfo.mode == DeviceType.MDC
                || sessionInfo.mode == DeviceType.ENCODER) {
            sessionInfo.lastSeen = parseGmtTime(timeStringFormat);
            sessionInfo.timeout = parseGmtTime(timeStringFormatTo);
            sessionInfo.host = formatCompactGmtTime(sessionInfo.lastSeen, false);
            sessionInfo.path = formatCompactGmtTime(sessionInfo.timeout, false);
        } else {
            LOG.d("initTimeStringFormat", timeStringFormat, timeStringFormatTo, timeOffset);
            sessionInfo.lastSeen = parseDeviceTime(timeStringFormat, timeOffset);
            sessionInfo.timeout = parseDeviceTime(timeStringFormatTo, timeOffset);
            sessionInfo.host = formatUtcCompact(sessionInfo.lastSeen);
            sessionInfo.path = formatUtcCompact(sessionInfo.timeout);
        }
    }

    private String formatCompactGmtTime(long timestamp, boolean timeOffset) {
        Date dateTime = new Date();
        dateTime.setTime(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String timestampGmt = sdf.format(dateTime);
        // Z is appended only when timeOffset is true.
        if (timeOffset) {
            timestampGmt += "Z";
        }
        return timestampGmt;
    }

    private long parseGmtTime(String timeStringFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        Date alarmStart = new Date();
        // If parsing fails the exception is printed and the current time, from the initial Date,
        // is returned.
        try {
            alarmStart = sdf.parse(timeStringFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmStart.getTime();
    }

    private long parseDeviceTime(String timeStringFormat, boolean timeOffset) {
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeUtils.getUtcZone());
        Date parsed = new Date();
        try {

            parsed = f.parse(timeStringFormat);
            // Subtracts the device offset, and one hour more when timeOffset is true;
            // formatPlaybackTime adds both back. On a parse failure the current time is returned
            // without either subtraction.
            long timestamp = parsed.getTime() - sessionInfo.listener.device.getLastTime();
            if (timeOffset) {
                timestamp -= timeOffsetMillis;
            }
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed.getTime();
    }

    private long addDeviceOffset(long timestamp) {
        return timestamp + sessionInfo.listener.device.getLastTime();
    }

    private String formatUtcCompact(long timestamp) {
        final Date d = new Date();
        d.setTime(timestamp);
        final SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        f.setTimeZone(TimeUtils.getUtcZone());
        return f.format(d);
    }
}
