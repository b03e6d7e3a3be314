/*
 * Builds analytics events and sends them to Firebase Analytics. Callers go through the single
 * static `reporter`. Each report method checks its arguments, fills a fresh Bundle keyed by
 * `ParamName` strings, and turns numbers into strings or coarse buckets. It then passes the Bundle
 * to `logEvent` under an `EventName` key. `logEvent` sends only while the analytics preference is
 * on, and gets the FirebaseAnalytics instance from a shared lazy value that `AnalyticsProvider`
 * fills on first read. `MonitoringAttr` carries the per-session figures that
 * `reportMonitoringTime` reads.
 */
package app.analytics;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.NetworkUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import activity.play.ViewGrid;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.belnelia.settings.AppPreferences;

import app.proxy.DeviceSession;
import device.ConnectionType;

/**
 * Has no instance state of its own; all work goes through the static reporter and the shared lazy
 * analytics handle.
 */
public final class AnalyticsLogger {
    /**
     * The one reporter callers use. It is built through the public constructor with a null marker
     * argument, which only delegates to the private constructor.
     */
    public static final EventReporter reporter = new EventReporter(null);
    /**
     * Assigned in the static block below. Because it is lazy, FirebaseAnalytics.getInstance runs
     * when an event is first actually sent, not when this class loads.
     */
    private static final Lazy<FirebaseAnalytics> analyticsLazy;

    /**
     * Holds no fields. Every report method builds its own Bundle, so calls share nothing except
     * the lazy analytics handle.
     */
    public static final class EventReporter {
        private EventReporter() {
        }

        public EventReporter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The first call runs AnalyticsProvider.invoke to fetch the FirebaseAnalytics instance;
         * later calls get the stored value back.
         */
        private final FirebaseAnalytics getAnalytics() {
            return AnalyticsLogger.analyticsLazy.getValue();
        }

        /**
         * Every report method ends here. The preference is read again on each call, so turning
         * analytics off takes effect from the next event. While it is off, getAnalytics is not
         * reached, so the Firebase instance is not created by reporting.
         */
        private final void logEvent(EventName eventName, Bundle data) {
            if (isEnabled()) {
                getAnalytics().logEvent(eventName.getEventKey(), data);
            }
        }

        /**
         * Public so callers can skip gathering figures when reporting is off. The report methods
         * still pass through this check again inside logEvent.
         */
        public final boolean isEnabled() {
            return AppPreferences.INSTANCE.isAnalyticsEnabled();
        }

        /**
         * All counts are sent as strings. elapsedTime is reduced to a bucket from 0 to 4 with
         * edges at 500, 1000, 2000 and 3000. For example, 750 gives 1 and 2500 gives 3. The four
         * string parameters are null-checked, and a null throws before anything is built or
         * logged.
         */
        public final void reportRegisterDevice(String modelName, String connectType, int channelCount, int connectedChannelCount, int selectedChannelCount, String deviceType, String registerType, int elapsedTime) {
            Intrinsics.checkNotNullParameter(modelName, "modelName");
            Intrinsics.checkNotNullParameter(connectType, "connectType");
            Intrinsics.checkNotNullParameter(deviceType, "deviceType");
            Intrinsics.checkNotNullParameter(registerType, "registerType");
            Bundle bundle = new Bundle();
            bundle.putString(ParamName.MODEL_NAME.getParamKey(), modelName);
            bundle.putString(ParamName.CONNECT_TYPE.getParamKey(), connectType);
            bundle.putString(ParamName.CHANNEL_COUNT.getParamKey(), String.valueOf(channelCount));
            bundle.putString(ParamName.CONN_CHANNEL_COUNT.getParamKey(), String.valueOf(connectedChannelCount));
            bundle.putString(ParamName.SELECTED_CHANNEL_COUNT.getParamKey(), String.valueOf(selectedChannelCount));
            bundle.putString(ParamName.DEVICE_TYPE.getParamKey(), deviceType);
            // reg_type is the same key that reportFailRegisterDevice fills, so success and failure
            // events can be grouped by it.
            bundle.putString(ParamName.REG_TYPE.getParamKey(), registerType);
            // Values outside 1..3000 (including zero and negatives) fall into the last bucket
            bundle.putString(ParamName.REG_TIME.getParamKey(), String.valueOf(elapsedTime >= 1 && elapsedTime <= 500 ? 0 : elapsedTime >= 501 && elapsedTime <= 1000 ? 1 : elapsedTime >= 1001 && elapsedTime <= 2000 ? 2 : elapsedTime >= 2001 && elapsedTime <= 3000 ? 3 : 4));
            // Sent under the newer register event name, not the plain REGISTER_DEVICE constant.
            logEvent(EventName.REGISTER_DEVICE_NEW, bundle);
        }

        /**
         * Unlike most report methods, this one checks none of its string parameters for null; they
         * go into the Bundle as given. Int and long counts are both turned into decimal strings,
         * e.g. exportCount 12L becomes "12".
         */
        public final void reportUserData(int totalDeviceCount, String deviceDetailCount, int bookmarkCount, int myChannelCount, String keyFrame, String limitMaxResolution, String rtspMode, String enterMode, String theme, long adjustThumbnailCount, long exportCount, long pushCount, long regPushOnDeviceCount, long changeDeviceNameCount) {
            Bundle bundle = new Bundle();
            bundle.putString(ParamName.TOTAL_DEVICE_COUNT.getParamKey(), String.valueOf(totalDeviceCount));
            // deviceDetailCount arrives already as a string and is stored unchanged, while the
            // surrounding counts are converted here.
            bundle.putString(ParamName.DEVICE_DETAIL_COUNT.getParamKey(), deviceDetailCount);
            bundle.putString(ParamName.BOOKMARK_COUNT.getParamKey(), String.valueOf(bookmarkCount));
            bundle.putString(ParamName.MY_CHANNEL_COUNT.getParamKey(), String.valueOf(myChannelCount));
            bundle.putString(ParamName.KEY_FRAME.getParamKey(), keyFrame);
            bundle.putString(ParamName.LIMIT_MAX_RESOLUTION.getParamKey(), limitMaxResolution);
            bundle.putString(ParamName.RTSP_MODE.getParamKey(), rtspMode);
            bundle.putString(ParamName.ENTER_MODE.getParamKey(), enterMode);
            bundle.putString(ParamName.THEME.getParamKey(), theme);
            bundle.putString(ParamName.ADJUST_THUMBNAIL_COUNT.getParamKey(), String.valueOf(adjustThumbnailCount));
            bundle.putString(ParamName.EXPORT_COUNT.getParamKey(), String.valueOf(exportCount));
            bundle.putString(ParamName.PUSH_COUNT.getParamKey(), String.valueOf(pushCount));
            bundle.putString(ParamName.PUSH_ON_DEVICE_COUNT.getParamKey(), String.valueOf(regPushOnDeviceCount));
            bundle.putString(ParamName.CHANGE_DEVICE_NAME_CNT.getParamKey(), String.valueOf(changeDeviceNameCount));
            logEvent(EventName.USER_DATA, bundle);
        }

        /**
         * Sends the model with the new and previous channel counts, both as strings, so the two
         * counts can be compared per model.
         */
        public final void reportUpdateChannelCount(String modelName, int channelCount, int oldChannelCount) {
            Intrinsics.checkNotNullParameter(modelName, "modelName");
            Bundle bundle = new Bundle();
            bundle.putString(ParamName.MODEL_NAME.getParamKey(), modelName);
            bundle.putString(ParamName.CHANNEL_COUNT.getParamKey(), String.valueOf(channelCount));
            bundle.putString(ParamName.OLD_CHANNEL_COUNT.getParamKey(), String.valueOf(oldChannelCount));
            logEvent(EventName.UPDATE_CHANNEL_COUNT, bundle);
        }

        /**
         * The new type goes under the same conn_type key that reportRegisterDevice uses, and the
         * previous type under its own old_conn_type key.
         */
        public final void reportUpdateConnectType(String modelName, String newConnectType, String oldConnectType) {
            Intrinsics.checkNotNullParameter(modelName, "modelName");
            Intrinsics.checkNotNullParameter(newConnectType, "newConnectType");
            Intrinsics.checkNotNullParameter(oldConnectType, "oldConnectType");
            Bundle bundle = new Bundle();
            bundle.putString(ParamName.MODEL_NAME.getParamKey(), modelName);
            bundle.putString(ParamName.CONNECT_TYPE.getParamKey(), newConnectType);
            bundle.putString(ParamName.OLD_CONNECT_TYPE.getParamKey(), oldConnectType);
            logEvent(EventName.UPDATE_CONNECT_TYPE, bundle);
        }

        /**
         * Three plain counters sent as strings, with no bucketing or capping.
         */
        public final void reportMonitoringCount(int liveCount, int playbackCount, int eventCount) {
            Bundle data = new Bundle();
            data.putString(ParamName.LIVE_COUNT.getParamKey(), String.valueOf(liveCount));
            data.putString(ParamName.PLAYBACK_COUNT.getParamKey(), String.valueOf(playbackCount));
            data.putString(ParamName.EVENT_COUNT.getParamKey(), String.valueOf(eventCount));
            logEvent(EventName.MONITORING_COUNT, data);
        }

        /**
         * Play times arrive in milliseconds and leave as whole seconds capped at 20; the remaining
         * fields are copied from the holder.
         */
        public final void reportMonitoringTime(MonitoringAttr monitorAttr) {
            Intrinsics.checkNotNullParameter(monitorAttr, "monitorAttr");
            Bundle data = new Bundle();
            // floorDiv rounds toward negative infinity, so 19999 ms gives 19 and 20500 ms gives
            // 20. A negative time stays negative, e.g. -1 ms gives -1, because only an upper cap
            // is applied.
            long totalPlaySec = Math.floorDiv(monitorAttr.getTotalPlayTime(), 1000);
            if (totalPlaySec > 20) {
                totalPlaySec = 20;
            }
            // Total and live times are stored as Bundle ints, while playback time and every count
            // below are stored as strings; readers of the event must expect both kinds.
            data.putInt(ParamName.TOTAL_PLAY_TIME.getParamKey(), (int) totalPlaySec);
            long livePlaySec = Math.floorDiv(monitorAttr.getLivePlayTime(), 1000);
            if (livePlaySec > 20) {
                livePlaySec = 20;
            }
            data.putInt(ParamName.LIVE_PLAY_TIME.getParamKey(), (int) livePlaySec);
            long playbackPlaySec = Math.floorDiv(monitorAttr.getPlaybackPlayTime(), 1000);
            // Same 20-second cap written as a conditional: 45000 ms becomes 45 and is sent as
            // "20".
            data.putString(ParamName.PLAYBACK_PLAY_TIME.getParamKey(), String.valueOf(playbackPlaySec <= 20 ? playbackPlaySec : 20L));
            // Both strings come from MonitoringAttr, whose constructor rejects null for them.
            data.putString(ParamName.ENTRY_POINT.getParamKey(), monitorAttr.getEntryPoint());
            data.putString(ParamName.MAINLY_LAYOUT_TYPE.getParamKey(), monitorAttr.getMainlyLayoutType());
            // The layout-change count is what fills the change_landscape_cnt key.
            data.putString(ParamName.CHANGE_LANDSCAPE_CNT.getParamKey(), String.valueOf(monitorAttr.getChangeLayoutCount()));
            data.putString(ParamName.PLAY_DEVICE_CNT.getParamKey(), String.valueOf(monitorAttr.getPlayDeviceCount()));
            data.putString(ParamName.PLAY_CHANNEL_CNT.getParamKey(), String.valueOf(monitorAttr.getPlayChannelCount()));
            data.putString(ParamName.SINGLE_CHANNEL_CNT.getParamKey(), String.valueOf(monitorAttr.getSingleChannelCount()));
            data.putString(ParamName.SWAP_LIVE_CHANNEL_CNT.getParamKey(), String.valueOf(monitorAttr.getSwapLiveChannelCount()));
            data.putString(ParamName.SWAP_PLAYBACK_CHANNEL_CNT.getParamKey(), String.valueOf(monitorAttr.getSwapPlaybackChannelCount()));
            data.putString(ParamName.EVENT_LIST_SELECT_CNT.getParamKey(), String.valueOf(monitorAttr.getEventListSelectCount()));
            logEvent(EventName.MONITORING_TIME, data);
        }

        /**
         * All four arguments are null-checked. The connection type goes under reg_conn_type here,
         * not the conn_type key that reportRegisterDevice uses.
         */
        public final void reportFailRegisterDevice(String modelName, String regConnType, String regType, String failReason) {
            Intrinsics.checkNotNullParameter(modelName, "modelName");
            Intrinsics.checkNotNullParameter(regConnType, "regConnType");
            Intrinsics.checkNotNullParameter(regType, "regType");
            Intrinsics.checkNotNullParameter(failReason, "failReason");
            Bundle data = new Bundle();
            data.putString(ParamName.MODEL_NAME.getParamKey(), modelName);
            data.putString(ParamName.REG_CONN_TYPE.getParamKey(), regConnType);
            data.putString(ParamName.REG_TYPE.getParamKey(), regType);
            data.putString(ParamName.FAIL_REASON.getParamKey(), failReason);
            logEvent(EventName.FAIL_REGISTER_DEVICE, data);
        }

        /**
         * Sends the device and channel counts as strings; my_channel_cnt is the same key
         * reportUserData fills.
         */
        public final void reportRegisterMyChannel(int myDeviceCnt, int myChannelCount) {
            Bundle data = new Bundle();
            data.putString(ParamName.MY_DEVICE_COUNT.getParamKey(), String.valueOf(myDeviceCnt));
            data.putString(ParamName.MY_CHANNEL_COUNT.getParamKey(), String.valueOf(myChannelCount));
            logEvent(EventName.REGISTER_MY_CHANNEL, data);
        }

        /**
         * Reports how long live video took to start, together with phone, device, layout,
         * decoding, connection and network details, then writes the same values to the debug log.
         */
        public final void reportPerformanceLive(DeviceSession device, float loadTime, String liveEntry, ViewGrid layoutMode, String resolution, boolean hwAccellated) {
            String str;
            Intrinsics.checkNotNullParameter(device, "device");
            Intrinsics.checkNotNullParameter(liveEntry, "liveEntry");
            Intrinsics.checkNotNullParameter(layoutMode, "layoutMode");
            Intrinsics.checkNotNullParameter(resolution, "resolution");
            Bundle data = new Bundle();
            // Build.MODEL is the phone this app runs on; device.model is the model held in the
            // device session.
            data.putString(ParamName.PHONE_NAME.getParamKey(), Build.MODEL);
            data.putString(ParamName.MODEL_NAME.getParamKey(), device.model);
            // loadTime is cut into whole-unit steps: below 1 gives 0, below 2 gives 1, and so on
            // up to below 5 giving 4. Anything 5 or above keeps the starting 5. For example, 2.5
            // gives 2. A NaN fails every comparison and also ends as 5.
            int performanceIndex = 5;
            if (loadTime < 1.0f) {
                performanceIndex = 0;
            } else if (loadTime < 2.0f) {
                performanceIndex = 1;
            } else if (loadTime < 3.0f) {
                performanceIndex = 2;
            } else if (loadTime < 4.0f) {
                performanceIndex = 3;
            } else if (loadTime < 5.0f) {
                performanceIndex = 4;
            }
            data.putString(ParamName.LOAD_TIME.getParamKey(), String.valueOf(performanceIndex));
            data.putString(ParamName.LIVE_ENTRY.getParamKey(), liveEntry);
            // Any grid other than the three named ones is reported as "4X4".
            if (layoutMode == ViewGrid.VIEW_1X1) {
                str = "1X1";
            } else if (layoutMode == ViewGrid.VIEW_2X2) {
                str = "2X2";
            } else if (layoutMode == ViewGrid.VIEW_3X3) {
                str = "3X3";
            } else {
                str = "4X4";
            }
            data.putString(ParamName.LAYOUT_TYPE.getParamKey(), str);
            data.putString(ParamName.VIDEO_RESOLUTION.getParamKey(), resolution);
            data.putString(ParamName.DECODING_MODE.getParamKey(), hwAccellated ? "hw" : "sw");
            // A UID connection maps to "tP2p" and a P2P connection to "hP2p". Otherwise maxRetries
            // picks the name: 4 gives "https", 2 gives "tcp", and any other value gives "http".
            // The same chain is repeated in the playback and fail-start methods.
            String rtspConnectType = device.connectionType == ConnectionType.UID ? "tP2p" : device.connectionType == ConnectionType.P2P ? "hP2p" : device.maxRetries == 4 ? "https" : device.maxRetries == 2 ? "tcp" : "http";
            data.putString(ParamName.RTSP_CONNECT_TYPE.getParamKey(), rtspConnectType);
            // The network type is read at send time, not when playback started.
            data.putString(ParamName.NETWORK.getParamKey(), NetworkUtils.getConnectedNetworkType());
            // The session's loggedIn flag is what fills quickplay_support, as "1" or "0".
            data.putString(ParamName.QUICKPLAY_SUPPORT.getParamKey(), device.loggedIn ? "1" : "0");
            logEvent(EventName.PERFORMANCE_LIVE, data);
            // Mirrors the sent values in the debug log. The network type is queried a second time
            // here rather than reused from the Bundle.
            LOG.d("performance_live", Build.MODEL, device.model, Integer.valueOf(performanceIndex), liveEntry, str, resolution, hwAccellated ? "hw" : "sw", rtspConnectType, NetworkUtils.getConnectedNetworkType(), Integer.valueOf(device.loggedIn ? 1 : 0));
        }

        /**
         * Same fields as reportPerformanceLive, but with playback_entry instead of live_entry, a
         * different load-time bucketing, and no debug log line.
         */
        public final void reportPerformancePlayback(DeviceSession device, float loadTime, String playbackEntry, ViewGrid layoutMode, String resolution, boolean hwAccellated) {
            String str;
            Intrinsics.checkNotNullParameter(device, "device");
            Intrinsics.checkNotNullParameter(playbackEntry, "playbackEntry");
            Intrinsics.checkNotNullParameter(layoutMode, "layoutMode");
            Intrinsics.checkNotNullParameter(resolution, "resolution");
            Bundle data = new Bundle();
            data.putString(ParamName.PHONE_NAME.getParamKey(), Build.MODEL);
            data.putString(ParamName.MODEL_NAME.getParamKey(), device.model);
            // Buckets here start at 1. Below 1 gives 1, below 2 gives 2, below 3 gives 3 and below
            // 4 gives 4; 4 or more, or NaN, gives 5. So 4.5 gives 5 here, where the live method
            // gives 4.
            int performanceIndex = 5;
            if (loadTime < 1.0f) {
                performanceIndex = 1;
            } else if (loadTime < 2.0f) {
                performanceIndex = 2;
            } else if (loadTime < 3.0f) {
                performanceIndex = 3;
            } else if (loadTime < 4.0f) {
                performanceIndex = 4;
            }
            data.putString(ParamName.LOAD_TIME.getParamKey(), String.valueOf(performanceIndex));
            data.putString(ParamName.PLAYBACK_ENTRY.getParamKey(), playbackEntry);
            if (layoutMode == ViewGrid.VIEW_1X1) {
                str = "1X1";
            } else if (layoutMode == ViewGrid.VIEW_2X2) {
                str = "2X2";
            } else if (layoutMode == ViewGrid.VIEW_3X3) {
                str = "3X3";
            } else {
                str = "4X4";
            }
            data.putString(ParamName.LAYOUT_TYPE.getParamKey(), str);
            data.putString(ParamName.VIDEO_RESOLUTION.getParamKey(), resolution);
            data.putString(ParamName.DECODING_MODE.getParamKey(), hwAccellated ? "hw" : "sw");
            // Same connection-name mapping as the live report, written inline without a local
            // variable.
            data.putString(ParamName.RTSP_CONNECT_TYPE.getParamKey(), device.connectionType == ConnectionType.UID ? "tP2p" : device.connectionType == ConnectionType.P2P ? "hP2p" : device.maxRetries == 4 ? "https" : device.maxRetries == 2 ? "tcp" : "http");
            data.putString(ParamName.NETWORK.getParamKey(), NetworkUtils.getConnectedNetworkType());
            data.putString(ParamName.QUICKPLAY_SUPPORT.getParamKey(), device.loggedIn ? "1" : "0");
            logEvent(EventName.PERFORMANCE_PLAYBACK, data);
        }

        /**
         * Reports a failed live start with phone, device, connection and network details. The
         * error is reduced to one of four reason strings, and the values are mirrored to the debug
         * log.
         */
        public final void reportFailStartLive(DeviceSession device, WiseError wiseError) {
            String str;
            Intrinsics.checkNotNullParameter(device, "device");
            Intrinsics.checkNotNullParameter(wiseError, "wiseError");
            Bundle data = new Bundle();
            data.putString(ParamName.PHONE_NAME.getParamKey(), Build.MODEL);
            data.putString(ParamName.MODEL_NAME.getParamKey(), device.model);
            String rtspConnectType = device.connectionType == ConnectionType.UID ? "tP2p" : device.connectionType == ConnectionType.P2P ? "hP2p" : device.maxRetries == 4 ? "https" : device.maxRetries == 2 ? "tcp" : "http";
            data.putString(ParamName.RTSP_CONNECT_TYPE.getParamKey(), rtspConnectType);
            data.putString(ParamName.NETWORK.getParamKey(), NetworkUtils.getConnectedNetworkType());
            data.putString(ParamName.QUICKPLAY_SUPPORT.getParamKey(), device.loggedIn ? "1" : "0");
            // Two timeout codes share "timeout", and three max-user codes, including the P2P one,
            // share "maxUser".
            if (wiseError == WiseError.NETWORK_TIMEOUT || wiseError == WiseError.MEDIA_TIME_OUT) {
                str = "timeout";
            } else if (wiseError == WiseError.LIVE_UNAUTHORIZED) {
                str = "unAuthorized";
            } else if (wiseError == WiseError.MEDIA_MAX_USER || wiseError == WiseError.MEDIA_DVR_MAX_LOGIN_USER || wiseError == WiseError.HBIRD_P2P_MAX_USER) {
                str = "maxUser";
            } else {
                // Every other error code lands in this catch-all string, so new codes need a
                // branch above to be told apart.
                str = "unkown";
            }
            data.putString(ParamName.FAIL_REASON.getParamKey(), str);
            logEvent(EventName.FAIL_START_LIVE, data);
            LOG.d("failStartLive", Build.MODEL, device.model, rtspConnectType, NetworkUtils.getConnectedNetworkType(), Integer.valueOf(device.loggedIn ? 1 : 0), str);
        }

        /**
         * Reports a finished export. Range and duration are converted to minutes, the height to a
         * resolution class, and codec, size and network are sent as given.
         */
        public final void reportExportDone(String modelName, int exportRangeMs, int exportTimeMs, int pixelHeight, String codec, int exportSize) {
            Intrinsics.checkNotNullParameter(modelName, "modelName");
            Intrinsics.checkNotNullParameter(codec, "codec");
            Bundle data = new Bundle();
            data.putString(ParamName.MODEL_NAME.getParamKey(), modelName);
            // Milliseconds to whole minutes, rounded down: 150000 ms is 2.5 minutes and gives 2.
            // The range has no cap.
            int exportRangeInt = (int) Math.floor((exportRangeMs / 1000.0f) / 60.0f);
            data.putString(ParamName.EXPORT_RANGE.getParamKey(), String.valueOf(exportRangeInt));
            // Duration uses the same conversion but is capped at 20, so 1500000 ms (25 minutes) is
            // sent as 20.
            int exportTimeInt = (int) Math.floor((exportTimeMs / 1000.0f) / 60.0f);
            if (exportTimeInt >= 20) {
                exportTimeInt = 20;
            }
            data.putString(ParamName.EXPORT_TIME.getParamKey(), String.valueOf(exportTimeInt));
            // Classed by pixelHeight at thresholds 3840, 2560, 1920, 1280 and 640. For example,
            // 2000 gives "FHD", 1080 gives "nHD", and anything below 640 gives "LOW".
            String resolutionClass = pixelHeight >= 3840 ? "UHD" : pixelHeight >= 2560 ? "QHD" : pixelHeight >= 1920 ? "FHD" : pixelHeight >= 1280 ? "HD" : pixelHeight >= 640 ? "nHD" : "LOW";
            data.putString(ParamName.VIDEO_RESOLUTION.getParamKey(), resolutionClass);
            data.putString(ParamName.VIDEO_CODEC.getParamKey(), codec);
            // The size is stringified unchanged, with no bucketing.
            data.putString(ParamName.EXPORT_FILE_SIZE.getParamKey(), String.valueOf(exportSize));
            data.putString(ParamName.NETWORK.getParamKey(), NetworkUtils.getConnectedNetworkType());
            logEvent(EventName.EXPORT_VIDEO, data);
            // The network type is queried again for the log, separately from the value put in the
            // Bundle.
            LOG.d("exportDone", Integer.valueOf(exportRangeInt), Integer.valueOf(exportTimeInt), resolutionClass, codec, NetworkUtils.getConnectedNetworkType(), Integer.valueOf(exportSize));
        }
    }

    /**
     * Exposes the shared handle without its type argument. Calling getValue on it creates the
     * Firebase instance without passing through logEvent's preference check.
     */
    public static final Lazy getAnalyticsLazy() {
        return analyticsLazy;
    }

    static {
        // Kotlin's lazy with no mode argument is synchronized, so the provider runs at most once
        // even if several threads send the first event together.
        Lazy<FirebaseAnalytics> lazy;
        lazy = LazyKt.lazy(AnalyticsProvider.INSTANCE);
        analyticsLazy = lazy;
    }

    /**
     * Immutable value holder for one monitoring session, read by reportMonitoringTime. Its equals,
     * hashCode and toString cover all twelve fields.
     */
    public static final class MonitoringAttr {
        private final int changeLayoutCount;
        private final String entryPoint;
        private final int eventListSelectCount;
        private final long livePlayTime;
        private final String mainlyLayoutType;
        private final int playChannelCount;
        private final int playDeviceCount;
        private final long playbackPlayTime;
        private final int singleChannelCount;
        private final int swapLiveChannelCount;
        private final int swapPlaybackChannelCount;
        private final long totalPlayTime;

        /**
         * The two strings must be non-null or construction throws. The three times are treated as
         * milliseconds by reportMonitoringTime, which divides them by 1000.
         */
        public MonitoringAttr(long totalPlayTime, long livePlayTime, long playbackPlayTime, String entryPoint, String mainlyLayoutType, int changeLayoutCount, int playDeviceCount, int playChannelCount, int singleChannelCount, int swapLiveChannelCount, int swapPlaybackChannelCount, int eventListSelectCount) {
            Intrinsics.checkNotNullParameter(entryPoint, "entryPoint");
            Intrinsics.checkNotNullParameter(mainlyLayoutType, "mainlyLayoutType");
            this.totalPlayTime = totalPlayTime;
            this.livePlayTime = livePlayTime;
            this.playbackPlayTime = playbackPlayTime;
            this.entryPoint = entryPoint;
            this.mainlyLayoutType = mainlyLayoutType;
            this.changeLayoutCount = changeLayoutCount;
            this.playDeviceCount = playDeviceCount;
            this.playChannelCount = playChannelCount;
            this.singleChannelCount = singleChannelCount;
            this.swapLiveChannelCount = swapLiveChannelCount;
            this.swapPlaybackChannelCount = swapPlaybackChannelCount;
            this.eventListSelectCount = eventListSelectCount;
        }

        public final long getTotalPlayTime() {
            return this.totalPlayTime;
        }

        public final long getLivePlayTime() {
            return this.livePlayTime;
        }

        public final long getPlaybackPlayTime() {
            return this.playbackPlayTime;
        }

        public final String getEntryPoint() {
            return this.entryPoint;
        }

        public final String getMainlyLayoutType() {
            return this.mainlyLayoutType;
        }

        public final int getChangeLayoutCount() {
            return this.changeLayoutCount;
        }

        public final int getPlayDeviceCount() {
            return this.playDeviceCount;
        }

        public final int getPlayChannelCount() {
            return this.playChannelCount;
        }

        public final int getSingleChannelCount() {
            return this.singleChannelCount;
        }

        public final int getSwapLiveChannelCount() {
            return this.swapLiveChannelCount;
        }

        public final int getSwapPlaybackChannelCount() {
            return this.swapPlaybackChannelCount;
        }

        public final int getEventListSelectCount() {
            return this.eventListSelectCount;
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof MonitoringAttr)) {
                return false;
            }
            MonitoringAttr monitoringAttr = (MonitoringAttr) otherObject;
            // Equal only when all twelve fields match. The two strings are compared with
            // Intrinsics.areEqual, the rest with ==.
            if (this.totalPlayTime != monitoringAttr.totalPlayTime || this.livePlayTime != monitoringAttr.livePlayTime || this.playbackPlayTime != monitoringAttr.playbackPlayTime || !Intrinsics.areEqual(this.entryPoint, monitoringAttr.entryPoint) || !Intrinsics.areEqual(this.mainlyLayoutType, monitoringAttr.mainlyLayoutType) || this.changeLayoutCount != monitoringAttr.changeLayoutCount || this.playDeviceCount != monitoringAttr.playDeviceCount || this.playChannelCount != monitoringAttr.playChannelCount || this.singleChannelCount != monitoringAttr.singleChannelCount || this.swapLiveChannelCount != monitoringAttr.swapLiveChannelCount || this.swapPlaybackChannelCount != monitoringAttr.swapPlaybackChannelCount || this.eventListSelectCount != monitoringAttr.eventListSelectCount) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with multiplier 31, so objects equal under
            // equals get equal hashes. The string hash codes are called without null guards, which
            // the constructor's null checks allow.
            return (((((((((((((((((((((Long.hashCode(this.totalPlayTime) * 31) + Long.hashCode(this.livePlayTime)) * 31) + Long.hashCode(this.playbackPlayTime)) * 31) + this.entryPoint.hashCode()) * 31) + this.mainlyLayoutType.hashCode()) * 31) + this.changeLayoutCount) * 31) + this.playDeviceCount) * 31) + this.playChannelCount) * 31) + this.singleChannelCount) * 31) + this.swapLiveChannelCount) * 31) + this.swapPlaybackChannelCount) * 31) + this.eventListSelectCount;
        }

        @Override
        public String toString() {
            // Lists every field by name, in declaration order.
            return "MonitoringAttr(totalPlayTime=" + this.totalPlayTime + ", livePlayTime=" + this.livePlayTime + ", playbackPlayTime=" + this.playbackPlayTime + ", entryPoint=" + this.entryPoint + ", mainlyLayoutType=" + this.mainlyLayoutType + ", changeLayoutCount=" + this.changeLayoutCount + ", playDeviceCount=" + this.playDeviceCount + ", playChannelCount=" + this.playChannelCount + ", singleChannelCount=" + this.singleChannelCount + ", swapLiveChannelCount=" + this.swapLiveChannelCount + ", swapPlaybackChannelCount=" + this.swapPlaybackChannelCount + ", eventListSelectCount=" + this.eventListSelectCount + ")";
        }
    }

    /**
     * Each constant holds the literal event name sent to Firebase; changing a string changes the
     * name its events arrive under.
     */
    public enum EventName {
        REGISTER_DEVICE("register_device"),
        REGISTER_DEVICE_NEW("register_device_new_aos"),
        FAIL_REGISTER_DEVICE("fail_register_device_aos"),
        UPDATE_CONNECT_TYPE("update_conn_type"),
        UPDATE_CHANNEL_COUNT("update_channel_cnt"),
        REGISTERED_ITEM("registeredItem_peruser"),
        RECEIVED_PUSH_MSG("received_pushmsg"),
        VIDEO_PERFORMANCE("video_performance"),
        MONITORING_COUNT("monitoring_cnt"),
        MONITORING_CHANNELS("monitoring_channels"),
        USER_DATA("user_data_aos"),
        REGISTER_MY_CHANNEL("register_my_channel_aos"),
        EXPORT_VIDEO("export_video"),
        FAIL_START_LIVE("fail_start_live"),
        MONITORING_TIME("monitoring_time_new"),
        PERFORMANCE_LIVE("performance_live"),
        PERFORMANCE_PLAYBACK("performance_playback");
        
        /**
         * Set once by the constructor and returned by getEventKey.
         */
        private final String value;

        EventName(String str) {
            this.value = str;
        }

        /**
         * Read by logEvent to name the event it sends.
         */
        public final String getEventKey() {
            return this.value;
        }
    }

    /**
     * Bundle keys. Several events share one key, such as MODEL_NAME, NETWORK, FAIL_REASON and
     * VIDEO_RESOLUTION, so renaming a string changes it in all of those events.
     */
    public enum ParamName {
        MODEL_NAME("model_name"),
        CONNECT_TYPE("conn_type"),
        OLD_CONNECT_TYPE("old_conn_type"),
        CHANNEL_COUNT("channel_cnt"),
        MY_CHANNEL_COUNT("my_channel_cnt"),
        CONN_CHANNEL_COUNT("conn_channel_cnt"),
        SELECTED_CHANNEL_COUNT("select_channel_cnt"),
        OLD_CHANNEL_COUNT("old_channel_cnt"),
        TOTAL_DEVICE_COUNT("total_device_cnt"),
        DEVICE_DETAIL_COUNT("device_detail_cnt"),
        MY_DEVICE_COUNT("my_device_cnt"),
        BOOKMARK_COUNT("bookmark_cnt"),
        KEY_FRAME("keyframe"),
        LIMIT_MAX_RESOLUTION("limit_max_res"),
        RTSP_MODE("rtsp_mode"),
        ENTER_MODE("enter_mode"),
        THEME("theme"),
        ADJUST_THUMBNAIL_COUNT("adj_thumbnail_cnt"),
        EXPORT_COUNT("export_cnt"),
        PUSH_TYPE("push_type"),
        PUSH_COUNT("push_cnt"),
        PUSH_ON_DEVICE_COUNT("push_on_device_cnt"),
        CHANGE_DEVICE_NAME_CNT("change_device_name_cnt"),
        PHONE_NAME("phone_name"),
        LAYOUT_TYPE("layout_type"),
        DECODING_MODE("decoding_mode"),
        LIVE_COUNT("live_cnt"),
        PLAYBACK_COUNT("playback_cnt"),
        EVENT_COUNT("event_play_cnt"),
        DEVICE_TYPE("device_type"),
        REG_TYPE("reg_type"),
        REG_TIME("reg_time"),
        REG_CONN_TYPE("reg_conn_type"),
        FAIL_REASON("fail_reason"),
        EXPORT_RANGE("export_range"),
        EXPORT_TIME("export_time"),
        VIDEO_RESOLUTION("resolution"),
        VIDEO_CODEC("codec"),
        EXPORT_FILE_SIZE("file_size"),
        NETWORK("network"),
        RTSP_CONNECT_TYPE("rtsp_connect_type"),
        QUICKPLAY_SUPPORT("quickplay_support"),
        LOAD_TIME("load_time"),
        LIVE_ENTRY("live_entry"),
        PLAYBACK_ENTRY("playback_entry"),
        TOTAL_PLAY_TIME("total_play_time"),
        LIVE_PLAY_TIME("live_play_time"),
        PLAYBACK_PLAY_TIME("playback_play_time"),
        ENTRY_POINT("entry"),
        MAINLY_LAYOUT_TYPE("mainly_layout_type"),
        CHANGE_LANDSCAPE_CNT("change_landscape_cnt"),
        PLAY_DEVICE_CNT("play_device_cnt"),
        PLAY_CHANNEL_CNT("play_channel_cnt"),
        SINGLE_CHANNEL_CNT("single_channel_cnt"),
        SWAP_LIVE_CHANNEL_CNT("swap_live_channel_cnt"),
        SWAP_PLAYBACK_CHANNEL_CNT("swap_playback_channel_cnt"),
        EVENT_LIST_SELECT_CNT("event_list_select_cnt");
        
        /**
         * Set once by the constructor and returned by getParamKey.
         */
        private final String value;

        ParamName(String str) {
            this.value = str;
        }

        /**
         * Used by every report method as the Bundle key for its value.
         */
        public final String getParamKey() {
            return this.value;
        }
    }
}
