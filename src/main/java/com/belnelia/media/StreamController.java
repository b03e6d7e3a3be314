/*
 * Drives one camera or recorder stream through a MediaService and hands its output to a
 * PlaybackListener. A caller builds the controller with session settings, a StreamConfig and a
 * listener, then calls startLive, startPlayback or startBackup. Each of these creates the
 * TimeoutThread watchdog that pause, resume, seek and speed calls need. Service callbacks come in
 * through the listener fields; they are dropped while stopped, paused or suspended, and otherwise
 * reach the PlaybackListener and reset the watchdog. A second MediaService carries talk audio
 * recorded by an AudioRecordThread. Every stop, whether by call, watchdog timeout or relay expiry,
 * goes through stopInternal, which releases once and reports why.
 */
package com.belnelia.media;

import com.belnelia.common.log.LOG;
import com.belnelia.common.util.PlayerUtils;
import com.belnelia.media_v2.H2645NalResponse;
import com.belnelia.media_v2.MediaService;
import device.ConnectionType;
import device.DeviceType;
import app.media.export.EncodedFrame;
import app.media.export.MediaPacket;
import app.media.export.Sample;
import app.proxy.DeviceSettings;

/**
 * The relay timer calls stopInternal from its own thread, and stopInternal is the only
 * synchronized method here.
 */
public class StreamController {

    /**
     * Target of every report. Each use checks it for null, and stopInternal clears it after the
     * final onReleased and onStopped, which silences any later callback.
     */
    private StreamController.PlaybackListener listener = null;
    /**
     * Created by startTalk but started only by startTalkRecording, once talkService reports event
     * code 0; stopTalk clears it.
     */
    private AudioRecordThread talkRecorder = null;
    /**
     * Watchdog made by each start method. pausePlayback, resumePlayback, seekPlayback and
     * setPlaybackSpeed proceed only while it exists, and stopInternal nulls it.
     */
    private TimeoutThread timeoutThread = null;
    private TimeoutThread secondaryTimeoutThread = null;
    /**
     * Created at most once per controller by startRelayTimer. cancel does not null it, so no
     * second timer can start after a stop.
     */
    private RelayExpireTimer relayExpireTimer = null;
    /**
     * Read together with paused and suspended by isHalted. stopped is only ever set to true, so a
     * stopped controller stays halted.
     */
    private boolean stopped = false;
    private boolean paused = false;
    /**
     * Seconds handed to RelayExpireTimer.setTimeout: 420 unless startRelayTimer sees NVR, SSM or
     * DVR, which use 300.
     */
    private int relayTimeout = 420;
    private boolean suspended = false;
    private boolean scaleChanged = false;
    /**
     * Stays NONE until the first stopInternal sets it; releaseResources then reports it through
     * onStopped.
     */
    private StreamEndReason stopReason;
    /**
     * Timestamp of the last frame delivered, or session.lastSeen after a start, seek, resume or
     * speed change.
     */
    private long playbackPosition;
    private long endPosition;
    private long clockRate;
    private long videoBaseTs;
    private long audioBaseTs;
    private long pendingBufferCount;
    private long lastVideoTs;
    private long lastAudioTs;
    private RecordStateListener talkCallback;
    /**
     * Parameter sets taken from the first usable key frame. Non-null means they were already
     * reported, so no further parsing is done.
     */
    private H2645NalResponse h264Params;
    /**
     * mediaService carries the stream and talkService the outgoing talk audio. Both are made in
     * the constructor and released on separate paths.
     */
    private MediaService mediaService;
    private MediaService talkService;
    /**
     * Registered on mediaService by every start method; forwards statistics and stream formats.
     */
    MediaService.OnMediaInfoListener mediaInfoListener = new MediaService.OnMediaInfoListener() {
        @Override
        public void onVideoStatistis(float inFps, float decFps, float kbps, int queueCount, boolean hwDec) {
            LOG.i("belnelia_xxx::onVideoStatistis::inFps=" + inFps + ",decFps=" + decFps + ",kbps=" + kbps + ",queueCount=" + queueCount + ",hwDec=" + hwDec);
            if (StreamController.this.listener != null) {
                // The int cast truncates the rates, so 29.97 fps is reported as 29.
                StreamController.this.listener.onStatistics((int) inFps, (int) decFps, hwDec);
            }

        }

        @Override
        public void onVideoInfo(int codecType, int width, int height, boolean outEnable, int outWidth, int outHeight) {
            LOG.i("belnelia_xxx::onVideoInfo::codecType=" + codecType + ",width=" + width + ",height=" + height + ",outwidth=" + outWidth + ",outHeight=" + outHeight + ",outEnable=" + outEnable);
            if (StreamController.this.listener != null) {
                // The source size goes to onVideoSize only when autoReconnect is off, which is the
                // mode in which the start methods enable decoded video.
                if (!StreamController.this.session.autoReconnect) {
                    StreamController.this.listener.onVideoSize(width, height);
                }

                // With output scaling on, the scaled size is reported. The flag compares widths
                // only: 1920 in and 960 out gives true, and equal widths give false whatever the
                // heights.
                if (outEnable) {
                    StreamController.this.listener.onVideoFormat(PlayerUtils.toVideoCodecType(codecType), outWidth, outHeight, width == outWidth ? false : true);
                } else {
                    StreamController.this.listener.onVideoFormat(PlayerUtils.toVideoCodecType(codecType), width, height, false);
                }
            }

        }

        @Override
        public void onAudioInfo(int sampleRate, int channels, int codecType, int bitPerSample, int bitrate) {
            LOG.i("belnelia_xxx::onAudioInfo::codecType=" + codecType + ",channels=" + channels + ",sampleRate=" + sampleRate + ",bitPerSample=" + bitPerSample + ",bitrate=" + bitrate);
            PlayerUtils.CodecType type = PlayerUtils.toAudioType(codecType);
            if (StreamController.this.listener != null) {
                StreamController.this.listener.onAudioFormat(type, channels, sampleRate);
            }

            // The renderer is configured even when no listener is set.
            StreamController.this.renderer.setMediaFormat(type.toString());
            StreamController.this.renderer.setAudioSampleRate(sampleRate);
            StreamController.this.renderer.setFrameRate(bitrate);
            StreamController.this.renderer.setKeyFrameInterval(channels);
        }
    };
    /**
     * These lambdas bind the service callbacks to the private handlers. The encoded and decoded
     * video lambdas reorder their arguments, so any change must match parameters by name, not by
     * position.
     */
    MediaService.OnEventListener eventListener = code -> this.onMediaEvent(code);
    MediaService.OnEncodedVideoListener encodedVideoListener = (timestamp, baseTime, duration, channel, isKeyFrame, width, height, codecType, data) -> this.onEncodedVideo(timestamp, baseTime, duration, channel, isKeyFrame, codecType, width, height, data);
    MediaService.OnDecodedVideoListener decodedVideoListener = (timestamp, width, height, isKeyFrame, codecType, colorFormat, yData, uData, vData) -> this.onDecodedVideo(timestamp, codecType, colorFormat, isKeyFrame, width, height, yData, uData, vData);
    MediaService.OnDecodedAudioListener decodedAudioListener = (timestamp, codecType, channels, sampleRate, bitsPerSample, frameSize, data) -> this.onDecodedAudio(timestamp, codecType, channels, sampleRate, bitsPerSample, frameSize, data);
    /**
     * Registered only on talkService, by startTalk.
     */
    MediaService.OnEventListener talkEventListener = code -> this.onTalkEvent(code);
    /**
     * Shared settings object. The start methods read it, and setPlaybackSpeed, setVideoScale and
     * setRenderOption write into it, so a later start sees those values.
     */
    private DeviceSettings session;
    private StreamConfig renderer;
    private boolean restartPending;

    /**
     * Only builds state and the two services; nothing connects until a start method runs. The
     * callback may be null, since every use checks for it.
     */
    public StreamController(DeviceSettings session, StreamConfig renderer, StreamController.PlaybackListener callback) {
        this.stopReason = StreamEndReason.NONE;
        this.playbackPosition = 0L;
        this.endPosition = -1L;
        this.clockRate = 90000L;
        this.videoBaseTs = 0L;
        this.audioBaseTs = 0L;
        this.pendingBufferCount = 8L;
        this.lastVideoTs = 0L;
        this.lastAudioTs = 0L;
        this.talkCallback = null;
        this.h264Params = null;
        this.mediaService = new MediaService();
        this.talkService = new MediaService();
        this.session = session;
        this.renderer = renderer;
        this.listener = callback;
        this.restartPending = false;
    }

    /**
     * Runs once: a repeat call logs, returns true and reports nothing. stopped is set before the
     * release, so frames arriving meanwhile are dropped by isHalted. The listener is cleared only
     * after stopRtsp, so releaseResources can still send onReleased and onStopped with this
     * reason. Returns true on every path.
     */
    private synchronized boolean stopInternal(StreamEndReason reason) {
        LOG.d("stopInternal", reason);
        if (this.stopped) {
            LOG.e("[stopInternal] already stop!");
            return true;
        } else {
            this.stopReason = reason;
            this.stopped = true;
            this.restartPending = false;
            // Talk is torn down only when a recorder exists; otherwise talkService is left
            // untouched.
            if (this.talkRecorder != null) {
                this.stopTalk();
            }

            boolean stopped = this.stopRtsp();
            this.listener = null;
            this.timeoutThread = null;
            this.secondaryTimeoutThread = null;
            return stopped;
        }
    }

    /**
     * Called only from stopInternal, with stopReason already set. It releases mediaService before
     * releaseResources notifies the listener.
     */
    private boolean stopRtsp() {
        LOG.i("[stopRtsp] channelNum:", this.session.listener.channelNumber);
        this.restartPending = false;
        if (this.timeoutThread != null) {
            this.timeoutThread.requestStop();
        }

        this.mediaService.release();
        this.releaseResources();
        return true;
    }

    /**
     * Gate for all three frame handlers. A dropped frame also skips resetElapsed, so the watchdog
     * gets no reset while paused or suspended.
     */
    private boolean isHalted() {
        return this.stopped || this.paused || this.suspended;
    }

    /**
     * Code 0 reports a started stream. Any other code closes and releases mediaService, stops the
     * watchdog and maps to a reason: -1 and -3 give PERMISSION_DENIED, -2 gives USER_FULL, -7 to
     * -10 give the four VIDEO_ reasons, and anything else, such as -4, gives NETWORK_ERROR. With
     * no listener the event is ignored entirely, service included.
     */
    private void onMediaEvent(int code) {
        LOG.i("belnelia_xxxx::onEvent From MediaService::" + code);
        if (this.listener != null) {
            if (code != 0) {
                this.mediaService.close();
                this.mediaService.release();
                if (this.timeoutThread != null) {
                    this.timeoutThread.requestStop();
                }

                if (code != -3 && code != -1) {
                    if (code == -7) {
                        this.listener.onStopped(StreamEndReason.VIDEO_OFF);
                    } else if (code == -8) {
                        this.listener.onStopped(StreamEndReason.VIDEO_COVERT);
                    } else if (code == -9) {
                        this.listener.onStopped(StreamEndReason.VIDEO_DEACTIVE);
                    } else if (code == -10) {
                        this.listener.onStopped(StreamEndReason.VIDEO_LOSS);
                    } else if (code == -2) {
                        this.listener.onStopped(StreamEndReason.USER_FULL);
                    } else {
                        this.listener.onStopped(StreamEndReason.NETWORK_ERROR);
                    }
                } else {
                    this.listener.onStopped(StreamEndReason.PERMISSION_DENIED);
                }
            } else if (code == 0) {
                this.listener.onStreamStarted();
            }
        }

    }

    /**
     * Reports the frame's timestamp, makes it playbackPosition, wraps the frame in a MediaPacket
     * for onEncodedFrame and resets the watchdog.
     */
    private void onEncodedVideo(long timestamp, long baseTime, long duration, int channel, boolean isKeyFrame, int codecType, int width, int height, byte[] data) {
        if (!this.isHalted()) {
            // Parameter sets are sought only on key frames, and only until one attempt succeeds
            // with an SPS and a listener to take it. On any failure h264Params returns to null, so
            // the next key frame tries again.
            if (this.h264Params == null && isKeyFrame) {
                this.h264Params = new H2645NalResponse();
                if (MediaService.getH2645Parameters(codecType, data, this.h264Params) && this.h264Params.sps != null) {
                    if (this.listener != null) {
                        this.listener.onParameterSets(this.h264Params.sps, this.h264Params.pps, this.h264Params.vps);
                    } else {
                        this.h264Params = null;
                    }
                } else {
                    this.h264Params = null;
                }
            }

            if (this.listener != null) {
                this.listener.onTimestamp(timestamp);
            }

            this.playbackPosition = timestamp;
            MediaPacket packet = new MediaPacket();
            packet.setInfo(PlayerUtils.toVideoCodecType(codecType), width, height, timestamp);
            packet.setData(data, isKeyFrame);
            if (this.listener != null) {
                this.listener.onEncodedFrame(packet);
            }

            if (this.timeoutThread != null) {
                this.timeoutThread.resetElapsed();
            }

        }
    }

    private void onDecodedVideo(long timestamp, int codecType, int colorFormat, boolean isKeyFrame, int width, int height, byte[] yData, byte[] uData, byte[] vData) {
        if (!this.isHalted()) {
            if (this.listener != null) {
                this.listener.onTimestamp(timestamp);
            }

            this.playbackPosition = timestamp;
            // width / 2 is integer division, so an odd width of 801 passes 400.
            Sample frame = new Sample(yData, uData, vData, timestamp, width, height, 1, width, 1, width / 2);
            if (this.listener != null) {
                this.listener.onDecodedFrame(frame);
            }

            if (this.timeoutThread != null) {
                this.timeoutThread.resetElapsed();
            }

        }
    }

    private void onDecodedAudio(long timestamp, int codecType, int channels, int sampleRate, int bitsPerSample, int frameSize, byte[] data) {
        if (!this.isHalted()) {
            // A null buffer sends no frame but still resets the watchdog below.
            if (data != null) {
                EncodedFrame frame = new EncodedFrame(data, data.length, timestamp);
                if (this.listener != null) {
                    this.listener.onAudioFrame(frame);
                }
            }

            if (this.timeoutThread != null) {
                this.timeoutThread.resetElapsed();
            }

        }
    }

    /**
     * Code 0 from talkService lets recording start. Any other code is reported as an UNKNOWN stop
     * through the talkCallback that startTalk set.
     */
    private void onTalkEvent(int code) {
        LOG.d("belnelia_xxx::talkMediaEventListener", code);
        if (code == 0) {
            this.startTalkRecording();
        } else {
            this.talkCallback.onStopReason(RecordStateListener.StopReason.UNKNOWN);
        }

    }

    /**
     * Stops both watchdogs and cancels the relay countdown, then sends onReleased followed by
     * onStopped. This is the only place the stop reason set by stopInternal reaches the listener.
     */
    private void releaseResources() {
        if (this.relayExpireTimer != null) {
            this.relayExpireTimer.cancel();
        }

        if (this.timeoutThread != null) {
            this.timeoutThread.requestStop();
        }

        if (this.secondaryTimeoutThread != null) {
            this.secondaryTimeoutThread.requestStop();
        }

        if (this.listener != null) {
            this.listener.onReleased();
            this.listener.onStopped(this.stopReason);
        }

    }

    public void setDecodedVideoOn(boolean enable) {
        this.mediaService.setDecodedVideoOnOff(enable, true);
    }

    public void setEncodedVideoOn(boolean enable) {
        this.mediaService.setEncodedVideoOnOff(enable);
    }

    public void setVideoOnOff(boolean encodeOnOff, boolean decodeOnOff) {
        this.mediaService.setEncodedVideoOnOff(encodeOnOff);
        this.mediaService.setDecodedVideoOnOff(decodeOnOff, true);
    }

    /**
     * Only flips the flag read by isHalted. The service keeps streaming and the watchdog keeps
     * running, but frames are dropped and no longer reset it. Always returns true.
     */
    public boolean setSuspended(boolean suspended) {
        this.suspended = suspended;
        return true;
    }

    /**
     * session.ratio is stored before the watchdog check. A call made before startPlayback
     * therefore returns false but still fixes the speed that its open call uses.
     */
    public boolean setPlaybackSpeed(float speed) {
        LOG.d("playback speed", this.session.lastSeen, this.session.host);
        this.playbackPosition = this.session.lastSeen;
        this.session.ratio = speed;
        if (this.timeoutThread == null) {
            return false;
        } else {
            // The stream plays again, so its frames are no longer dropped as paused.
            this.paused = false;
            // DVR sessions replay by range string at session.ratio. Others seek with play, passing
            // lastSeen / 1000 truncated, so 125500 becomes 125.
            if (this.session.mode.equals(DeviceType.DVR)) {
                this.mediaService.playWithRangeString(this.session.ratio, this.session.host, this.session.path, this.session.retryCount, false);
            } else {
                this.mediaService.play(speed, this.session.lastSeen / 1000L, this.session.retryCount, false);
            }

            this.timeoutThread.restart();
            return true;
        }
    }

    /**
     * Stores the scale in session.volume, the value the start methods pass to
     * setDecodedVideoOuputScale, so it carries into the next start. 800 and 448 are passed
     * unchanged on every call.
     */
    public void setVideoScale(float scale) {
        this.session.volume = scale;
        this.mediaService.setDecodedVideoOuputScale(scale, 800, 448);
    }

    /**
     * Does nothing if a timer already exists, cancelled or not. The callbacks run on the timer
     * thread: onWarning hides the display, onCountdown forwards the remaining seconds, and
     * onExpired stops with RELAY_EXPIRED, which reaches the listener through releaseResources.
     */
    public void startRelayTimer(DeviceType deviceType) {
        if (this.relayExpireTimer == null) {
            this.relayExpireTimer = new RelayExpireTimer(deviceType, new RelayExpireCallback() {
                @Override
                public void onWarning() {
                    if (StreamController.this.listener != null) {
                        StreamController.this.listener.onDisplayChanged(false);
                    }
                }

                @Override
                public void onCountdown(int remaining) {
                    if (StreamController.this.listener != null) {
                        StreamController.this.listener.onRelayCountdown(remaining);
                    }
                }

                @Override
                public void onExpired() {
                    StreamController.this.stopInternal(StreamEndReason.RELAY_EXPIRED);
                }
            });
            // Recorder types get 300 seconds and every other type keeps 420. The field itself
            // changes, and setTimeout reads it next.
            if (deviceType.equals(DeviceType.NVR) || deviceType.equals(DeviceType.SSM) || deviceType.equals(DeviceType.DVR)) {
                this.relayTimeout = 300;
            }

            this.relayExpireTimer.setTimeout(this.relayTimeout);
            this.relayExpireTimer.start();
        }
    }

    /**
     * Opens the backup form of the session address with a fixed watchdog timeout of 15000. It
     * enables encoded video and decoded audio but leaves decoded video as the service has it.
     */
    public boolean startBackup() {
        Object[] logArgs = new Object[]{"backup start", this.session.lastSeen, this.session.host, this.session.path};
        LOG.d(logArgs);
        // Started before the service is set up, so the count runs from here until the first frame
        // resets it. On expiry it sends onTimeout, then stops with TIME_OUT, whose onReleased and
        // onStopped follow.
        this.timeoutThread = new TimeoutThread(new EmptyMediaCallback() {
            @Override
            public void onElapsed(int value) {
            }

            @Override
            public void onTimeout() {
                LOG.d("STREAM TIMEOUT");
                if (StreamController.this.listener != null) {
                    StreamController.this.listener.onTimeout();
                }

                StreamController.this.stopInternal(StreamEndReason.TIME_OUT);
            }
        });
        this.timeoutThread.setName("RtspDecoding");
        this.timeoutThread.setTimeout(15000);
        this.timeoutThread.start();
        int deviceCode;
        switch (this.session.mode) {
            default:
                LOG.e("[startRtspLiveWithSessionId] unknown deviceType : " + this.session.mode.name());
                // unknown types are set up like a recorder
            case NVR:
            case SSM:
                deviceCode = 4;
                break;
            case DVR:
                deviceCode = 7;
                break;
            case ENCODER:
            case NWC:
            case MDC:
                deviceCode = 2;
                break;
        }

        // String.replace swaps every occurrence, and an address without PlaybackChannel is used
        // unchanged.
        String url = this.session.address.replace("PlaybackChannel", "BackupChannel");
        logArgs = new Object[]{"STREAM URL BACKUP", url, this.session.width, "***", this.session.model, this.session.height, this.session.mode.ordinal(), this.session.enabled, this.playbackPosition, this.session.token, this.session.streamType};
        LOG.e(logArgs);
        // UID connections are set up through tutkSetup with session.token; the rest go through
        // setup with session.height first.
        if (this.session.streamType.equals(ConnectionType.UID)) {
            this.mediaService.tutkSetup(this.session.token, deviceCode, url, this.session.password, this.session.model, true, true, false, false);
        } else {
            this.mediaService.setup(this.session.height, deviceCode, url, this.session.password, this.session.model, true, true, false, false);
        }

        this.mediaService.setVideoStatistisOnOff(true);
        this.mediaService.setEncodedVideoOnOff(true);
        this.mediaService.setDecodedAudioOnOff(true);
        this.mediaService.setOnMediaInfoListener(this.mediaInfoListener);
        this.mediaService.setOnEventListener(this.eventListener);
        this.mediaService.setOnDecodedAudioListener(this.decodedAudioListener);
        this.mediaService.setOnEncodedVideoListener(this.encodedVideoListener);
        this.mediaService.setOnDecodedVideoListener(this.decodedVideoListener);
        this.mediaService.openWithRangeString(this.session.host, this.session.path, this.session.retryCount, false, this.session.ratio, false);
        return true;
    }

    /**
     * Opens the live address with setup mode 0. autoReconnect chooses the output: only encoded
     * frames when true, only decoded frames when false. Decoded audio is on either way, and the
     * decoded output scale comes from session.volume.
     */
    public boolean startLive() {
        LOG.d("[startRtspLiveWithSessionId]", this.restartPending);
        this.restartPending = false;
        this.timeoutThread = new TimeoutThread(new EmptyMediaCallback() {
            @Override
            public void onElapsed(int value) {
            }

            @Override
            public void onTimeout() {
                LOG.d("STREAM TIMEOUT");
                if (StreamController.this.listener != null) {
                    StreamController.this.listener.onTimeout();
                }

                StreamController.this.stopInternal(StreamEndReason.TIME_OUT);
            }
        });
        this.timeoutThread.setName("RtspDecoding");
        // UID connections wait 60000 before timing out; all others wait 20000.
        this.timeoutThread.setTimeout(this.session.streamType.equals(ConnectionType.UID) ? 60000 : 20000);
        this.timeoutThread.start();
        Object[] logArgs = new Object[]{"STREAM URL LIVE", this.session.address, this.session.width, "***", this.session.height, this.session.mode.ordinal(), this.session.enabled, this.session.token, this.session.volume, this.session.listener.device.streamMode == 1};
        LOG.e(logArgs);
        if (this.session.streamType.equals(ConnectionType.UID)) {
            this.mediaService.tutkSetup(this.session.token, 0, this.session.address, this.session.password, this.session.model, true, true, false, false);
        } else {
            // The trailing flag is true only when the device streamMode is 1; the UID path takes
            // no such flag.
            this.mediaService.setup(this.session.height, 0, this.session.address, this.session.password, this.session.model, true, true, false, false, this.session.listener.device.streamMode == 1);
        }

        this.mediaService.setVideoStatistisOnOff(true);
        if (this.session.autoReconnect) {
            this.mediaService.setEncodedVideoOnOff(true);
            this.mediaService.setDecodedVideoOnOff(false);
        } else {
            this.mediaService.setEncodedVideoOnOff(false);
            this.mediaService.setDecodedVideoOnOff(true);
        }

        this.mediaService.setDecodedAudioOnOff(true);
        this.mediaService.setDecodedVideoOuputScale(this.session.volume, 800, 448);
        LOG.d("START RTSP LIVE", this.session.volume, 800, 448);
        this.mediaService.setOnMediaInfoListener(this.mediaInfoListener);
        this.mediaService.setOnEventListener(this.eventListener);
        this.mediaService.setOnDecodedAudioListener(this.decodedAudioListener);
        this.mediaService.setOnDecodedVideoListener(this.decodedVideoListener);
        this.mediaService.setOnEncodedVideoListener(this.encodedVideoListener);
        this.mediaService.liveOpen(this.session.enabled);
        return true;
    }

    /**
     * Works like startLive, but it first zeroes the four base timestamps and passes
     * session.connected to setInfinite. It also sets playbackPosition from session.lastSeen and
     * endPosition from session.timeout before opening by range string.
     */
    public boolean startPlayback() {
        LOG.d("playback start", this.session.lastSeen, this.session.host);
        this.videoBaseTs = 0L;
        this.audioBaseTs = 0L;
        this.lastVideoTs = 0L;
        this.lastAudioTs = 0L;
        this.timeoutThread = new TimeoutThread(new EmptyMediaCallback() {
            @Override
            public void onElapsed(int value) {
            }

            @Override
            public void onTimeout() {
                LOG.d("STREAM TIMEOUT");
                if (StreamController.this.listener != null) {
                    StreamController.this.listener.onTimeout();
                }

                StreamController.this.stopInternal(StreamEndReason.TIME_OUT);
            }
        });
        this.timeoutThread.setName("RtspDecoding");
        this.timeoutThread.setTimeout(this.session.streamType.equals(ConnectionType.UID) ? 60000 : 20000);
        this.timeoutThread.setInfinite(this.session.connected);
        this.timeoutThread.start();
        int deviceCode;
        switch (this.session.mode) {
            default:
                LOG.e("[startRtspLiveWithSessionId] unknown deviceType : " + this.session.mode.name());
                // unknown types are set up like a recorder
            case NVR:
            case SSM:
                deviceCode = 4;
                break;
            case DVR:
                deviceCode = 7;
                break;
            case NWC:
                // NWC uses 3 only when not logged in; once logged in it gets 2, like MDC and
                // ENCODER.
                if (!this.session.loggedIn) {
                    deviceCode = 3;
                    break;
                }
                // falls through
            case MDC:
            case ENCODER:
                deviceCode = 2;
                break;
        }

        this.playbackPosition = this.session.lastSeen;
        this.endPosition = this.session.timeout;
        Object[] logArgs = new Object[]{"STREAM URL PLAYBACK", this.session.address, this.session.width, "***", this.session.model, this.session.height, this.session.mode.ordinal(), this.session.enabled, this.playbackPosition, this.session.token, this.session.streamType};
        LOG.e(logArgs);
        if (this.session.streamType.equals(ConnectionType.UID)) {
            this.mediaService.tutkSetup(this.session.token, deviceCode, this.session.address, this.session.password, this.session.model, true, true, false, false);
        } else {
            this.mediaService.setup(this.session.height, deviceCode, this.session.address, this.session.password, this.session.model, true, true, false, false, this.session.listener.device.streamMode == 1);
        }

        this.mediaService.setVideoStatistisOnOff(true);
        if (this.session.autoReconnect) {
            this.mediaService.setEncodedVideoOnOff(true);
            this.mediaService.setDecodedVideoOnOff(false);
        } else {
            this.mediaService.setEncodedVideoOnOff(false);
            this.mediaService.setDecodedVideoOnOff(true);
        }

        this.mediaService.setDecodedAudioOnOff(true);
        this.mediaService.setDecodedVideoOuputScale(this.session.volume, 800, 448);
        LOG.d("START RTSP PALYBACK", this.session.volume, 800, 448);
        this.mediaService.setOnMediaInfoListener(this.mediaInfoListener);
        this.mediaService.setOnEventListener(this.eventListener);
        this.mediaService.setOnDecodedAudioListener(this.decodedAudioListener);
        this.mediaService.setOnDecodedVideoListener(this.decodedVideoListener);
        this.mediaService.setOnEncodedVideoListener(this.encodedVideoListener);
        // The fourth argument is true here and false in startBackup, the only difference between
        // the two open calls.
        this.mediaService.openWithRangeString(this.session.host, this.session.path, this.session.retryCount, true, this.session.ratio, false);
        return true;
    }

    /**
     * Both public stop paths end in stopInternal, so only the first stop on a controller has any
     * effect.
     */
    public boolean stopByUser() {
        return this.stopInternal(StreamEndReason.BY_USER);
    }

    public boolean stop(StreamEndReason reason) {
        return this.stopInternal(reason);
    }

    /**
     * Works without a recorder: talkService is released either way. stopInternal calls it only
     * when a recorder exists.
     */
    public void stopTalk() {
        if (this.talkRecorder != null) {
            this.talkRecorder.stopRecording();
            this.talkRecorder = null;
        }

        this.talkService.release();
    }

    /**
     * Ignored when session.address is null or empty. It creates the recorder but starts nothing:
     * recording begins in startTalkRecording once talkService reports code 0, and the listener
     * then receives send state and stop reason.
     */
    public void startTalk(RecordStateListener listener) {
        if (this.session.address != null && !this.session.address.isEmpty()) {
            this.talkCallback = listener;
            this.talkRecorder = new AudioRecordThread();
            if (this.session.streamType.equals(ConnectionType.UID)) {
                this.talkService.tutkTalkSetup(this.session.token, this.session.address, this.session.password, this.session.model);
            } else {
                this.talkService.talkSetup(this.session.height, this.session.paused, this.session.address, this.session.password, this.session.model);
            }

            this.talkService.setOnEventListener(this.talkEventListener);
            this.talkService.liveOpen(false);
        }

    }

    /**
     * Returns false before any start method or after a stop, since both leave timeoutThread null.
     * paused is set first, so frames arriving during the pause are dropped through isHalted.
     */
    public boolean pausePlayback() {
        LOG.d("playback pause", this.session.lastSeen);
        if (this.timeoutThread == null) {
            return false;
        } else {
            this.paused = true;
            this.timeoutThread.pause();
            this.mediaService.pause();
            if (this.listener != null) {
                this.listener.onPausedChanged(true);
            }

            return true;
        }
    }

    /**
     * Only records the choice. onVideoInfo reads session.autoReconnect at once, but the switch
     * between encoded and decoded output waits for the next startLive or startPlayback. Always
     * returns true.
     */
    public boolean setRenderOption(boolean autoReconnect) {
        this.scaleChanged = true;
        this.session.autoReconnect = autoReconnect;
        return true;
    }

    /**
     * Any divide above 1 halves the output scale, and 1 or less uses full scale. Unlike
     * setVideoScale it leaves session.volume alone, so a later start returns to the stored scale.
     */
    public boolean setRendererDivide(int divide) {
        LOG.e("resetRendererDivide", divide);
        this.mediaService.setDecodedVideoOuputScale(divide > 1 ? 0.5F : 1.0F, 800, 448);
        return true;
    }

    /**
     * Zeroes the base timestamps as startPlayback does, then replays by range string at
     * session.ratio, which setPlaybackSpeed writes, and restarts the watchdog.
     */
    public boolean resumePlayback(float speed) {
        LOG.d("playback resume", this.session.lastSeen);
        this.paused = false;
        this.videoBaseTs = 0L;
        this.audioBaseTs = 0L;
        this.lastVideoTs = 0L;
        this.lastAudioTs = 0L;
        this.playbackPosition = this.session.lastSeen;
        this.mediaService.pause();
        if (this.timeoutThread == null) {
            return false;
        } else {
            this.mediaService.playWithRangeString(this.session.ratio, this.session.host, this.session.path, this.session.retryCount, false);
            this.timeoutThread.restart();
            return true;
        }
    }

    /**
     * Takes playbackPosition from session.lastSeen, pauses, then replays the session range at
     * session.ratio. It clears paused but, unlike resumePlayback, leaves the watchdog and base
     * timestamps alone.
     */
    public boolean seekPlayback() {
        Object[] logArgs = new Object[]{"playback seek", this.session.lastSeen, this.session.host, this.session.path};
        LOG.d(logArgs);
        this.playbackPosition = this.session.lastSeen;
        this.mediaService.pause();
        if (this.timeoutThread == null) {
            return false;
        } else {
            this.paused = false;
            this.mediaService.playWithRangeString(this.session.ratio, this.session.host, this.session.path, this.session.retryCount, false);
            return true;
        }
    }

    /**
     * Needs the talkRecorder that startTalk created and is reached through onTalkEvent. Each
     * buffer read goes straight to talkService. On stop, the reason is passed on and talkCallback
     * is cleared, so another talk needs a new startTalk.
     */
    public void startTalkRecording() {
        this.talkRecorder.setAudioSource(7);
        this.talkRecorder.configure(16, 2, 8000);
        this.talkRecorder.setJoinOnStop(false);
        this.talkRecorder.setListener(new AudioDataListener() {
            @Override
            public void onStarted() {
                LOG.d("talk send start");
                if (StreamController.this.talkCallback != null) {
                    StreamController.this.talkCallback.onSendState(RecordStateListener.SendState.SENDING_FINISHED);
                }

            }

            @Override
            public void onAudioData(byte[] buffer) {
                LOG.d("talk read buffer", buffer);
                StreamController.this.talkService.talkSendData(buffer);
            }

            @Override
            public void onStopped(RecordStateListener.StopReason reason) {
                LOG.d("talk finish", reason);
                StreamController.this.talkCallback.onStopReason(reason);
                StreamController.this.talkCallback = null;
            }
        });
        // Started once the listener is set: run() reports onStarted to the listener it finds first.
        this.talkRecorder.start();
    }

    /**
     * Every call site checks for a null listener before calling, so these calls end once
     * stopInternal clears it. A normal stop ends with onReleased and then onStopped.
     */
    public interface PlaybackListener {
        void onStreamStarted();

        void onVideoSize(int width, int height);

        void onStopped(StreamEndReason reason);

        void onStatistics(int inFps, int decFps, boolean hwDec);

        void onTimeout();

        void onReleased();

        void onPausedChanged(boolean paused);

        void onRelayCountdown(int remainingSeconds);

        void onDisplayChanged(boolean enabled);

        void onTimestamp(long timestamp);

        void onParameterSets(byte[] sps, byte[] pps, byte[] vps);

        void onEncodedFrame(MediaPacket packet);

        void onDecodedFrame(Sample frame);

        void onAudioFormat(PlayerUtils.CodecType type, int channels, int sampleRate);

        void onAudioFrame(EncodedFrame frame);

        void onVideoFormat(PlayerUtils.CodecType type, int width, int height, boolean scaled);
    }

    /**
     * Counts elapsed time in 200 ms sleeps until cancelled or expired. With a 300-second timeout
     * it warns once at 285000 ms elapsed, reports the countdown every fifth tick starting at 300,
     * and calls onExpired after 1500 sleeps.
     */
    static class RelayExpireTimer extends Thread {
        private RelayExpireCallback callback;
        /**
         * In milliseconds. setTimeout replaces it and takes seconds.
         */
        private int timeoutMs = 420000;
        private boolean cancelled = false;
        private int elapsedMs = 0;

        public RelayExpireTimer(DeviceType mode, RelayExpireCallback callback) {
            this.callback = callback;
        }

        public void cancel() {
            this.cancelled = true;
        }

        public int remainingSeconds() {
            // Integer division, but run calls this only at whole seconds, so the result is exact
            // there.
            return (this.timeoutMs - this.elapsedMs) / 1000;
        }

        public void setTimeout(int seconds) {
            this.timeoutMs = seconds * 1000;
        }

        @Override
        public void run() {
            while (!this.cancelled) {
                try {
                    // Exact equality works because timeoutMs is a multiple of 1000 and elapsedMs
                    // moves in steps of 200. A timeout under 15 seconds never warns.
                    if (this.timeoutMs - this.elapsedMs == 15000) {
                        this.callback.onWarning();
                    }

                    if (this.elapsedMs % 1000 == 0) {
                        LOG.i("[RelayExpireTimeCheck] ElapsedTime : " + this.elapsedMs + ", Timeout : " + this.timeoutMs);
                        this.callback.onCountdown(this.remainingSeconds());
                    }

                    // Checked after the countdown, so the last onCountdown reports 0 before
                    // onExpired; the loop then ends without another sleep.
                    if (this.elapsedMs >= this.timeoutMs) {
                        this.callback.onExpired();
                        break;
                    }

                    Thread.sleep(200L);
                    this.elapsedMs += 200;
                } catch (Exception e) {
                    LOG.e(e);
                }
            }

        }
    }

    /**
     * Called on the RelayExpireTimer thread, not on the thread that started it.
     */
    public interface RelayExpireCallback {
        void onCountdown(int remaining);

        void onExpired();

        void onWarning();
    }
}
