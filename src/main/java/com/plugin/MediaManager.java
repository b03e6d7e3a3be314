/*
 * Bridges a Cordova JavaScript layer to a native media renderer. execute maps each action name
 * onto an ActionType and reads that action's parameters from the argument array. It converts them,
 * turning strings into numbers or booleans and scaling screen coordinates by a display factor. It
 * then forwards them to the MediaManagerInterface given through setMediaInterface, wrapping the
 * Cordova callback in a WMFCallbackAdapter. Native events come back through the
 * MediaManagerCallback methods, which build small JSON reports and send them to the
 * CallbackContext that the matching bind-listener action stored earlier. Channel lists parsed for
 * startRendering are kept in the shared MediaChannelStore singleton until stopRendering empties
 * them.
 */
package com.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;

import com.belnelia.media.StreamEndReason;
import com.belnelia.common.util.StringUtils;
import com.belnelia.common.util.Tools;
import com.priveria.shcmobile.MediaChannelStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaManager extends BaseCordovaPlugin implements MediaManagerCallback {

    final private String TAG = "MediaManagerNativePlugin";
    /**
     * Chooses the channel-list parser in startRendering: true selects the B2C format and false,
     * the default, selects the B2B format. Because the field is static, every instance of this
     * plugin shares the choice.
     */
    public static boolean IS_B2C = false;
    /**
     * talkArgs, talkAction and talkCallbackContext are overwritten on each
     * ACTION_START_TWOWAY_TALK. onRequestPermissionResult answers through talkCallbackContext, so
     * a permission result always goes to the most recent talk request.
     */
    JSONArray talkArgs = null;
    String talkAction = null;
    CallbackContext talkCallbackContext = null;

    /**
     * Static gesture flags shared across instances. Of these, setTranslation reads
     * isNativeDragging and drops JavaScript translation requests while it is true.
     */
    public static boolean isNativeDragging = false;
    public static boolean isNativeDoubleTap = false;
    public static boolean isNativeSingleTap = false;
    public static boolean isNativeScaling = false;

    /**
     * Request code passed to cordova.requestPermission and matched in onRequestPermissionResult;
     * any other request code is ignored there.
     */
    private static final int MIC_PERMIT_REQ = 1;

    // Callbacks for events reporting
    private CallbackContext mConnectivityCallback = null;
    /**
     * Each listener field holds the CallbackContext from the latest bind action for that event. A
     * new bind replaces the previous context, and the field stays null until the first bind for
     * its event arrives.
     */
    private CallbackContext mTapEventCallback = null;
    private CallbackContext mPageScrollCallback = null;
    private CallbackContext mThumbnailUpdatedCallback = null;
    private CallbackContext mChannelStateCallback = null;
    /**
     * Both the single-channel and the group pause actions set this field, so onPlaybackPaused
     * answers whichever pause request came last.
     */
    private CallbackContext mPausePlaybackChannelCallback = null;
    private CallbackContext mPlaybackProgressCallback = null;
    private CallbackContext mVideoCodecUpdatedCallback = null;
    private CallbackContext mTwowayTalkConnectionCallback = null;

    // Callback report parameter keys
    public enum ReportParamKey {
        /**
         * Constant names become JSON keys through toString, so renaming a constant changes the key
         * the JavaScript side receives.
         */
        timestamp,
        value,
        channel_index,
        channel_indexes,
        codec,
        width,
        height,
        rendering_timeout
    }

    /**
     * The native renderer that every forwarding action calls; it stays null until
     * setMediaInterface runs.
     */
    private MediaManagerInterface mMediaManagerInterface;

    /**
     * Each constant's name is sent as disconnected_reason in channel-state reports; for example,
     * by_user arrives as the string "by_user".
     */
    public enum DisconnectedReason {
        error,
        by_user,
        unauthorized,
        timeout,
        relay_expired,
        maximum_user_reached,
        service_unavailable,
        already_being_used
    }

    public enum TwowayConnect {
        onConnectReady,
        onDisconnected
    }

    /**
     * execute resolves the incoming action string with valueOf, so the JavaScript action name must
     * equal a constant name exactly, including case. A constant that has no case in execute falls
     * to the default branch and returns false.
     */
    private enum ActionType {
        ACTION_BIND_LISTENER_CHANNEL_STATE,
        ACTION_BIND_LISTENER_PAGE_SCROLL,
        ACTION_BIND_LISTENER_PLAYBACK_PROGRESS,
        ACTION_BIND_LISTENER_THUMBNAIL_UPDATED,
        ACTION_BIND_LISTENER_TWOWAY_TALK,
        ACTION_START_RENDERING,
        ACTION_STOP_RENDERING,
        ACTION_SET_RENDERING_TYPE,
        ACTION_STOP_CHANNEL,
        ACTION_SCROLL_TO_CHANNEL,
        ACTION_HIT_TEST,
        ACTION_ENABLE_DIGITAL_ZOOM,
        ACTION_DISABLE_DIGITAL_ZOOM,
        ACTION_ENABLE_CHANNEL_SWIPE,
        ACTION_DISABLE_CHANNEL_SWIPE,
        ACTION_SET_TRANSLATION,
        ACTION_END_TRANSLATION,
        ACTION_SET_FILM_CONFIGURATION,
        ACTION_SET_FILM_CONFIGURATION_FOR_LANDSCAPE,
        ACTION_SET_FILM_CONFIGURATION_FOR_PORTRAIT,
        ACTION_START_DRAG,
        ACTION_UPDATE_DRAG,
        ACTION_STOP_DRAG,
        ACTION_START_B2B_PLAYBACK_CHANNEL,
        ACTION_START_B2C_PLAYBACK_CHANNEL,      // -> Currently not supported
        ACTION_PAUSE_PLAYBACK_CHANNEL,
        ACTION_RESUME_PLAYBACK_CHANNEL,
        ACTION_SEEK_PLAYBACK_CHANNEL,
        ACTION_CHANGE_PLAYBACK_SPEED,
        ACTION_SHOW_PLAY_ICON,
        ACTION_SHOW_PAUSE_ICON,
        ACTION_SET_VISIBLE_OVERLAY_ICON,
        ACTION_GET_CAMERA_PASSWORD,             // -> Currently not supported
        ACTION_SET_CAMERA_PASSWORD,             // -> Currently not supported
        ACTION_SET_SCALE,
        ACTION_ON_SCALE_FINISHED,
        ACTION_START_PLAYBACK_CHANNEL_GROUP,
        ACTION_PAUSE_PLAYBACK_CHANNEL_GROUP,
        ACTION_RESUME_PLAYBACK_CHANNEL_GROUP,
        ACTION_SEEK_PLAYBACK_CHANNEL_GROUP,
        ACTION_CHANGE_PLAYBACK_SPEED_CHANNEL_GROUP,
        ACTION_STOP_CHANNEL_GROUP,
        ACTION_BIND_LISTENER_TAP_EVENT,
        ACTION_SCROLL_TO_RIGHT,
        ACTION_SCROLL_TO_LEFT,
        ACTION_SET_ASPECT_FIT,
        ACTION_SWAP_CHANNEL,
        ACTION_PLAY_B2B_CHANNEL,
        ACTION_PLAY_B2C_CHANNEL,                // -> Currently not supported
        ACTION_SELECT_CHANNEL,
        ACTION_SHOW_ALL_CHANNEL_PLAY_ICON,
        ACTION_SHOW_ALL_CHANNEL_PAUSE_ICON,
        ACTION_SET_BACKGROUND_COLOR,
        ACTION_SET_SELECTED_CHANNEL_COLOR,
        ACTION_SET_SELECTED_CHANNEL_DIM,
        ACTION_GET_TUTK_CONNECTION_TYPE,
        ACTION_ENABLE_FPS_MONITORING,
        ACTION_DISABLE_FPS_MONITORING,
        ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED,
        ACTION_BIND_LISTENER_SET_CONNECTIVITY,
        ACTION_SHOW_DEWARPING_VIEW,
        ACTION_HIDE_DEWARPING_VIEW,
        ACTION_BIND_LISTENER_DEWARPING_STATE,
        ACTION_SET_IGNORE_DIM_CHANNEL,
        ACTION_SET_IGNORE_THUMBNAIL_CHANNEL,
        ACTION_GET_VIEWPORT_FRAME,
        ACTION_START_TWOWAY_TALK,
        ACTION_STOP_TWOWAY_TALK
    }

    /**
     * Layout names that getRenderingType parses from the rendering_type parameter. The JSON value
     * must match a constant exactly, such as "film2x2"; otherwise null is passed on to the
     * interface.
     */
    public enum RenderingType {
        NONE,
        full1x1,
        film1x1,
        full2x2,
        film2x2,
        full3x3,
        film3x3,
        full4x4,
        film4x4
    }

    /**
     * Keys of B2B channel objects and playback arguments. The names are used verbatim as JSON
     * keys, so they must stay spelled exactly as the JavaScript side sends them.
     */
    private enum ChannelParamKeyB2B {
        device_type,
        name,
        rtsp_channel_id,
        rtsp_id,
        rtsp_pwd,
        rtsp_tunneling_port,
        channel_index,
        channel_indexes,
        i_frame_only,
        rtsp_url,
        rtsp_urls,
        playback_info,
        tutk_uid,
        is_rtsp_over_http
    }

    /**
     * Keys read by convertJsonToListB2C, plus channel_index and enable_audio, which selectChannel
     * reads.
     */
    private enum ChannelParamKeyB2C {
        model,
        available,
        name,
        serial,
        profile_id,
        channel_index,
        try_xmpp_relay,
        enable_audio
    }

    /**
     * Keys used inside playback_info objects and in playback arguments. scale carries the playback
     * speed, and overlap_id is parsed from text.
     */
    private enum PlaybackParamKey {
        start_date,
        finish_date,
        scale,
        rtsp_url,
        rtsp_urls,
        overlap_id,
        rtsp_multi_password
    }

    /**
     * Scale-gesture keys. focus_x and focus_y arrive in the JavaScript unit, and setScale
     * multiplies them by the display factor.
     */
    private enum ScaleParamKey {
        delta_scale,
        focus_x,
        focus_y
    }

    /**
     * Point keys shared by hitTest, startDrag and updateDrag.
     */
    private enum HitTestParamKey {
        x, y
    }

    private enum TranslationParamKey {
        dx, dy
    }

    /**
     * Both setFilmConfiguration variants read film_margin into the horizontal film offset.
     */
    private enum ChannelParamKey {
        film_scale,
        film_margin,
        film_offset_y
    }

    private enum RequestParamKey {
        password,
        enable,
        channel_index_a,
        channel_index_b,
        target_channel_index

    }

    /**
     * r, g and b are colour components on a 0–255 scale; they are divided by 255 before being
     * forwarded.
     */
    private enum CommonParamKey {
        r, g, b,
        show,
        visible,
        overlay_id,
        ignore
    }


    /**
     * Dispatches one JavaScript call. A bind action stores its callback for later event reports;
     * any other action goes to a handler that parses args and forwards them along with the
     * callback. Returning false tells Cordova the action is unknown. A JSONException from handlers
     * that read nested objects propagates out to Cordova.
     */
    public boolean execute(String action, JSONArray rawArgs, CallbackContext callbackContext) throws JSONException {
        // Prepare all parameters
        boolean result = true;
        final String actionAsString = action;
        final JSONArray args = rawArgs;

        new StringBuilder("execute :: action = ").append(action).append(", args = ").append(args);

        ActionType actionType = null;

        // valueOf throws IllegalArgumentException for a name with no matching constant and
        // NullPointerException for null; either one is caught and turned into a false return.
        try {
            actionType = ActionType.valueOf(actionAsString);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (actionType) {
            // Bind actions only keep the callback. Nothing is sent at this point; later native
            // events are reported through it.
            case ACTION_BIND_LISTENER_TWOWAY_TALK:
                mTwowayTalkConnectionCallback = callbackContext;
                break;
            case ACTION_BIND_LISTENER_CHANNEL_STATE:
                mChannelStateCallback = callbackContext;
                break;
            case ACTION_BIND_LISTENER_PAGE_SCROLL:
                mPageScrollCallback = callbackContext;
                break;
            case ACTION_BIND_LISTENER_PLAYBACK_PROGRESS:
                mPlaybackProgressCallback = callbackContext;
                break;
            case ACTION_SET_SCALE:
                setScale(actionAsString, args, callbackContext);
                break;
            case ACTION_ON_SCALE_FINISHED:
                onScaleFinished(actionAsString, args, callbackContext);
                break;
            case ACTION_BIND_LISTENER_TAP_EVENT:
                mTapEventCallback = callbackContext;
                break;
            case ACTION_BIND_LISTENER_THUMBNAIL_UPDATED:
                mThumbnailUpdatedCallback = callbackContext;
                break;
            case ACTION_START_RENDERING:
                startRendering(actionAsString, args, callbackContext);
                break;
            case ACTION_STOP_CHANNEL:
                stopChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_STOP_RENDERING:
                stopRendering(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_RENDERING_TYPE:
                setRenderingType(actionAsString, args, callbackContext);
                break;
            case ACTION_SCROLL_TO_CHANNEL:
                scrollToChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_HIT_TEST:
                hitTest(actionAsString, args, callbackContext);
                break;
            case ACTION_ENABLE_DIGITAL_ZOOM:
                // Each toggle pair shares one interface method, and the boolean chooses on or off.
                mMediaManagerInterface.enableDigitalZoom(true, new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_DISABLE_DIGITAL_ZOOM:
                mMediaManagerInterface.enableDigitalZoom(false, new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_ENABLE_CHANNEL_SWIPE:
                mMediaManagerInterface.enableChannelSwipe(true, new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_DISABLE_CHANNEL_SWIPE:
                mMediaManagerInterface.enableChannelSwipe(false, new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_END_TRANSLATION:
                endTranslation(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_TRANSLATION:
                setTranslation(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_FILM_CONFIGURATION:
                setFilmConfiguration(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_FILM_CONFIGURATION_FOR_LANDSCAPE:
                setFilmConfiguration(true, actionAsString, args, callbackContext);
                break;
            case ACTION_SET_FILM_CONFIGURATION_FOR_PORTRAIT:
                setFilmConfiguration(false, actionAsString, args, callbackContext);
                break;
            case ACTION_START_DRAG:
                startDrag(actionAsString, args, callbackContext);
                break;
            case ACTION_UPDATE_DRAG:
                updateDrag(actionAsString, args, callbackContext);
                break;
            case ACTION_STOP_DRAG:
                stopDrag(actionAsString, args, callbackContext);
                break;
            case ACTION_START_B2B_PLAYBACK_CHANNEL:
                startB2BPlaybackChannel(actionAsString, args, callbackContext);
                break;
            // The callback is saved before the pause request so that onPlaybackPaused can answer
            // it, in addition to the adapter wrapping the same context.
            case ACTION_PAUSE_PLAYBACK_CHANNEL:
                mPausePlaybackChannelCallback = callbackContext;
                pausePlaybackChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_RESUME_PLAYBACK_CHANNEL:
                resumePlaybackChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_SEEK_PLAYBACK_CHANNEL:
                seekPlaybackChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_CHANGE_PLAYBACK_SPEED:
                changePlaybackSpeed(actionAsString, args, callbackContext);
                break;

            case ACTION_START_PLAYBACK_CHANNEL_GROUP:
                startPlaybackChannelGroup(actionAsString, args, callbackContext);
                break;
            case ACTION_PAUSE_PLAYBACK_CHANNEL_GROUP:
                mPausePlaybackChannelCallback = callbackContext;
                pausePlaybackChannelGroup(actionAsString, args, callbackContext);
                break;
            case ACTION_RESUME_PLAYBACK_CHANNEL_GROUP:
                resumePlaybackChannelGroup(actionAsString, args, callbackContext);
                break;
            case ACTION_SEEK_PLAYBACK_CHANNEL_GROUP:
                seekPlaybackChannelGroup(actionAsString, args, callbackContext);
                break;
            case ACTION_CHANGE_PLAYBACK_SPEED_CHANNEL_GROUP:
                changePlaybackSpeedChannelGroup(actionAsString, args, callbackContext);
                break;
            case ACTION_STOP_CHANNEL_GROUP:
                stopPlaybackChannelGroup(actionAsString, args, callbackContext);
                break;

            case ACTION_SHOW_PLAY_ICON:
                showPlayIcon(actionAsString, args, callbackContext);
                break;
            case ACTION_SHOW_PAUSE_ICON:
                showPauseIcon(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_VISIBLE_OVERLAY_ICON:
                setVisibleOverlayIcon(actionAsString, args, callbackContext);
                break;
            case ACTION_GET_CAMERA_PASSWORD:
                getCameraPassword(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_CAMERA_PASSWORD:
                setCameraPassword(actionAsString, args, callbackContext);
                break;

            case ACTION_SCROLL_TO_LEFT:
                mMediaManagerInterface.scrollToLeft(new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_SCROLL_TO_RIGHT:
                mMediaManagerInterface.scrollToRight(new WMFCallbackAdapter(actionAsString, callbackContext));
                break;
            case ACTION_SET_ASPECT_FIT:
                setAspectFit(actionAsString, args, callbackContext);
                break;
            case ACTION_SWAP_CHANNEL:
                swapChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_PLAY_B2B_CHANNEL:
                playB2BChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_SELECT_CHANNEL:
                selectChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_SHOW_ALL_CHANNEL_PLAY_ICON:
                showAllChannelPlayIcon(actionAsString, args, callbackContext);
                break;
            case ACTION_SHOW_ALL_CHANNEL_PAUSE_ICON:
                showAllChannelPauseIcon(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_BACKGROUND_COLOR:
                setBackgroundColor(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_SELECTED_CHANNEL_COLOR:
                setSelectedChannelColor(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_SELECTED_CHANNEL_DIM:
                setSelectedChannelDim(actionAsString, args, callbackContext);
                break;
            case ACTION_GET_TUTK_CONNECTION_TYPE:
                getTutkConnectionType(actionAsString, args, callbackContext);
                break;
            case ACTION_ENABLE_FPS_MONITORING:
                enableFpsMonitoring(actionAsString, args, callbackContext);
                break;
            case ACTION_DISABLE_FPS_MONITORING:
                disableFpsMonitoring(actionAsString, args, callbackContext);
                break;
            case ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED:
                mVideoCodecUpdatedCallback = callbackContext;
                break;
            case ACTION_BIND_LISTENER_SET_CONNECTIVITY:
                mConnectivityCallback = callbackContext;
                break;
            case ACTION_SHOW_DEWARPING_VIEW:
                showDewarpingView(actionAsString, args, callbackContext);
                break;
            case ACTION_HIDE_DEWARPING_VIEW:
                hideDewarpingView(actionAsString, args, callbackContext);
                break;
            case ACTION_BIND_LISTENER_DEWARPING_STATE:
                setListenerDewarpingState(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_IGNORE_DIM_CHANNEL:
                setIgnoreDimChannel(actionAsString, args, callbackContext);
                break;
            case ACTION_SET_IGNORE_THUMBNAIL_CHANNEL:
                setIgnoreThumbnailChanel(actionAsString, args, callbackContext);
                break;
            case ACTION_GET_VIEWPORT_FRAME:
                getViewportFrame(actionAsString, args, callbackContext);
                break;
            case ACTION_START_TWOWAY_TALK:
                startTwoWayTalk(actionAsString, args, callbackContext);
                break;
            case ACTION_STOP_TWOWAY_TALK:
                stopTwoWayTalk(actionAsString, args, callbackContext);
                break;
            // Reached by ActionType constants that are declared but have no case here, such as
            // ACTION_START_B2C_PLAYBACK_CHANNEL and ACTION_PLAY_B2C_CHANNEL.
            default:
                return false;
        }

        return result;
    }


    // Actual parsing methods

    private void setBackgroundColor(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sR = "";
        String sG = "";
        String sB = "";

        // Components are read as strings. A value that isn't a number makes parseFloat throw, and
        // the exception propagates out of execute before the interface is called.
        sR = getStringFromJsonArray(args, CommonParamKey.r.toString());
        sG = getStringFromJsonArray(args, CommonParamKey.g.toString());
        sB = getStringFromJsonArray(args, CommonParamKey.b.toString());

        float r = Float.parseFloat(sR);
        float g = Float.parseFloat(sG);
        float b = Float.parseFloat(sB);

        // Maps 0–255 onto 0–1; for example, r = "128" gives 128 / 255 ≈ 0.502. Alpha is fixed at
        // 1, fully opaque.
        r = r / 255;
        g = g / 255;
        b = b / 255;
        float a = 1;

        mMediaManagerInterface.setBackgroundColor(r, g, b, a, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Uses the same colour conversion as setBackgroundColor, but for the selected-channel line
     * colour; for example, 255, 0, 0 becomes 1.0, 0.0, 0.0 with alpha 1.
     */
    private void setSelectedChannelColor(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sR = "";
        String sG = "";
        String sB = "";

        sR = getStringFromJsonArray(args, CommonParamKey.r.toString());
        sG = getStringFromJsonArray(args, CommonParamKey.g.toString());
        sB = getStringFromJsonArray(args, CommonParamKey.b.toString());

        float r = Float.parseFloat(sR);
        float g = Float.parseFloat(sG);
        float b = Float.parseFloat(sB);

        r = r / 255;
        g = g / 255;
        b = b / 255;
        float a = 1;

        mMediaManagerInterface.setSelectedChannelLineColor(r, g, b, a, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Boolean.valueOf yields true only for "true" in any case, so a missing or different value
     * means false. The flag is then negated: enable "true" forwards
     * setIgnoreDimWhenSelected(false), and anything else forwards true.
     */
    private void setSelectedChannelDim(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        boolean enable = Boolean.valueOf(getStringFromJsonArray(args, RequestParamKey.enable.toString()));

        // An inverted one
        mMediaManagerInterface.setIgnoreDimWhenSelected(!enable, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Unlike getChannelIndex, Integer.valueOf here throws NumberFormatException for any value that
     * isn't an integer string, including null, instead of falling back to -1.
     */
    private void getTutkConnectionType(String actionAsString, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = Integer.valueOf(
                getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString())
        );
        mMediaManagerInterface.getTutkConnectionType(channelIndex, new WMFCallbackAdapter(actionAsString, callbackContext));
    }

    private void disableFpsMonitoring(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.disableFpsMonitoring(new WMFCallbackAdapter(action, callbackContext));
    }

    private void showDewarpingView(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.showDewarpingView(new WMFCallbackAdapter(action, callbackContext));
    }

    private void hideDewarpingView(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.hideDewarpingView(new WMFCallbackAdapter(action, callbackContext));
    }

    private void getViewportFrame(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.getViewportFrame(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Registers the adapter itself as the dewarping-state listener. Unlike the other bind actions,
     * no callback field of this class is set.
     */
    private void setListenerDewarpingState(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.setDewarpingStateListener(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_index falls back to -1 through getChannelIndex. ignore is true only for the string
     * "true" in any case, so a missing value means false.
     */
    private void setIgnoreDimChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = getChannelIndex(args);
        boolean isFilm = Boolean.parseBoolean(
                getStringFromJsonArray(args, CommonParamKey.ignore.toString())
        );

        mMediaManagerInterface.setIgnoreDimChannel(channelIndex, isFilm, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Parses its input the same way as setIgnoreDimChannel and forwards it to the thumbnail
     * variant.
     */
    private void setIgnoreThumbnailChanel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = getChannelIndex(args);
        boolean isFilm = Boolean.parseBoolean(
                getStringFromJsonArray(args, CommonParamKey.ignore.toString())
        );

        mMediaManagerInterface.setIgnoreThumbnailChannel(channelIndex, isFilm, new WMFCallbackAdapter(action, callbackContext));
    }

    private void enableFpsMonitoring(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.enableFpsMonitoring(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Reads the enable key; any value other than "true", ignoring case, turns aspect fit off.
     */
    private void setAspectFit(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        boolean isFilm = Boolean.valueOf(getStringFromJsonArray(args, RequestParamKey.enable.toString()));
        mMediaManagerInterface.setAspectFit(isFilm, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * trim runs before parseBoolean, so a padded value such as " true " still counts as true,
     * whereas parseBoolean alone would return false for it.
     */
    private void showAllChannelPlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        boolean isShowPlayIcon = Boolean.parseBoolean(getStringFromJsonArray(args, CommonParamKey.show.toString()).trim());

        mMediaManagerInterface.showPlayIcon(isShowPlayIcon, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Parses its input the same way as showAllChannelPlayIcon, but for the pause icon on every
     * channel.
     */
    private void showAllChannelPauseIcon(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        boolean isShowPauseIcon = Boolean.parseBoolean(getStringFromJsonArray(args, CommonParamKey.show.toString()).trim());
        mMediaManagerInterface.showPauseIcon(isShowPauseIcon, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * enable_audio is optional: an empty value turns audio on, and otherwise only "true" in any
     * case enables it, so "false" or "1" both disable it. channel_index must parse, or parseInt
     * throws.
     */
    private void selectChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = Integer.parseInt(getStringFromJsonArray(args, ChannelParamKeyB2C.channel_index.toString()));
        boolean enableAudio = false;
        String sEnableAudio = "";

        sEnableAudio = getStringFromJsonArray(args, ChannelParamKeyB2C.enable_audio.toString());
        enableAudio = StringUtils.isEmpty(sEnableAudio) ? true : Boolean.valueOf(sEnableAudio);
        mMediaManagerInterface.selectChannel(channelIndex, enableAudio, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * is_rtsp_over_http is passed to the interface parameter named isXMPPMode. Both flags are
     * false unless their value is "true" in any case; channel_index must be an integer string.
     */
    private void playB2BChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sChannelIndex = getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString());
        String rtspUrl = getStringFromJsonArray(args, ChannelParamKeyB2B.rtsp_url.toString());
        String iFrameOnlyString = getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString());
        String isRTSPOverHTTP = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());
        int channelIndex = Integer.parseInt(sChannelIndex);
        boolean iFrameOnly = Boolean.valueOf(iFrameOnlyString);
        boolean isXMPPMode = Boolean.valueOf(isRTSPOverHTTP);

        mMediaManagerInterface.playChannel(channelIndex, rtspUrl, iFrameOnly, isXMPPMode, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Both indexes are required integers. parseInt throws for a missing or non-numeric value
     * before the swap is requested.
     */
    private void swapChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sChannelIndexA = getStringFromJsonArray(args, RequestParamKey.channel_index_a.toString());
        String sChannelIndexB = getStringFromJsonArray(args, RequestParamKey.channel_index_b.toString());
        int channelIndexA = Integer.parseInt(sChannelIndexA);
        int channelIndexB = Integer.parseInt(sChannelIndexB);

        mMediaManagerInterface.swapChannel(channelIndexA, channelIndexB, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Converts the gesture focus from the JavaScript unit by multiplying it by the factor
     * Tools.getDisplayMetricsDensity returns. For example, focus_x 120 with a factor of 2.5
     * becomes 300. deltaScale passes through unchanged.
     */
    private void setScale(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        Float deltaScale = 1.0f;
        Float focusX = 1.0f;
        Float focusY = 1.0f;
        String sDeltaScale = "";
        String sFocusX = "";
        String sFocusY = "";

        sDeltaScale = getStringFromJsonArray(args, ScaleParamKey.delta_scale.toString());
        sFocusX = getStringFromJsonArray(args, ScaleParamKey.focus_x.toString());
        sFocusY = getStringFromJsonArray(args, ScaleParamKey.focus_y.toString());

        deltaScale = Float.parseFloat(sDeltaScale);
        focusX = Float.parseFloat(sFocusX);
        focusY = Float.parseFloat(sFocusY);

        float pixelFocusX = focusX * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());
        float pixelFocusY = focusY * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());

        // Only the success reply is overridden; errors still go through the adapter's inherited
        // onError.
        mMediaManagerInterface.setScale(deltaScale, pixelFocusX, pixelFocusY, new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject successResult) {
                // Success is not reported
            }
        });
    }

    /**
     * As in setScale, the success override leaves errors reaching JavaScript through the adapter's
     * inherited onError.
     */
    private void onScaleFinished(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.onScaleFinished(new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject successResult) {
                // Success is not reported
            }
        });
    }

    /**
     * start_date and finish_date are forwarded as the raw strings received, with no date parsing
     * here. A missing channel_index reaches the interface as -1.
     */
    private void resumePlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sTimestampA = "";
        String sTimestampB = "";
        String rtspUrl = "";
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        sTimestampA = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());
        sTimestampB = getStringFromJsonArray(args, PlaybackParamKey.finish_date.toString());
        rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());

        mMediaManagerInterface.resumePlaybackChannel(channelIndex, sTimestampA, sTimestampB, rtspUrl,
                new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * scale holds the speed and must be an integer string: "4" gives 4, while "0.5" makes parseInt
     * throw before anything is forwarded.
     */
    private void changePlaybackSpeed(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String rtspUrl = "";
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        Integer speed = Integer.parseInt(getStringFromJsonArray(args, PlaybackParamKey.scale.toString()));
        rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());


        mMediaManagerInterface.changePlaybackSpeed(channelIndex, speed, rtspUrl,
                new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Takes the same inputs as resumePlaybackChannel and forwards them to the seek call, including
     * -1 for a missing channel_index.
     */
    private void seekPlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sStartDate = "";
        String sFinishDate = "";
        String rtspUrl = "";

        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        sStartDate = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());
        sFinishDate = getStringFromJsonArray(args, PlaybackParamKey.finish_date.toString());
        rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());

        mMediaManagerInterface.seekPlaybackChannel(channelIndex, sStartDate, sFinishDate, rtspUrl,
                new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The reply to a pause can come through this adapter and also through onPlaybackPaused, which
     * uses the callback execute stored just before this call.
     */
    private void pausePlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        mMediaManagerInterface.pausePlaybackChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Builds a PlaybackInfo from the nested playback_info object, while the flags come from the
     * outer arguments. getJSONObject throws JSONException when the first element or playback_info
     * is missing, and that exception leaves execute to Cordova.
     */
    private void startB2BPlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        int channelIndex = getChannelIndex(args);

        JSONObject jsPlaybackInfo = args.getJSONObject(0).getJSONObject(ChannelParamKeyB2B.playback_info.toString());

        String rtspUrl = "";
        String startDate = "";
        String finishDate = "";
        int overlapId = 0;
        int scale = 1;
        String multiPassword = "";
        PlaybackInfo playbackInfo = null;
        boolean isIframeOnly = false;
        String isXMPPModeAsString = "";
        // optString returns an empty string for a missing key, so rtsp_url, start_date,
        // finish_date and rtsp_multi_password default to "".
        rtspUrl = jsPlaybackInfo.optString(PlaybackParamKey.rtsp_url.toString());
        startDate = jsPlaybackInfo.optString(PlaybackParamKey.start_date.toString());
        finishDate = jsPlaybackInfo.optString(PlaybackParamKey.finish_date.toString());
        // overlap_id is read as text with a default of "0" and then parsed. A JSON number 3 or the
        // string "3" both give 3, while "abc" throws NumberFormatException.
        overlapId = Integer.parseInt(jsPlaybackInfo.optString(PlaybackParamKey.overlap_id.toString(), "0"));
        // optInt accepts a number or a numeric string, and falls back to 1 when scale is missing
        // or not numeric.
        scale = jsPlaybackInfo.optInt(PlaybackParamKey.scale.toString(), 1);
        multiPassword = jsPlaybackInfo.optString(PlaybackParamKey.rtsp_multi_password.toString());
        // is_rtsp_over_http and i_frame_only are looked up through the helper on the whole
        // argument array, not inside playback_info.
        isXMPPModeAsString = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());


        playbackInfo = new PlaybackInfo();
        playbackInfo.rtspUrl = rtspUrl;
        playbackInfo.startDate = startDate;
        playbackInfo.finishDate = finishDate;
        playbackInfo.overlapId = overlapId;
        playbackInfo.scale = scale;
        playbackInfo.rtspMultiPassword = multiPassword;
        // Only the word true, in any case, sets the over-HTTP flag; every other value leaves it
        // false.
        playbackInfo.isRtspOverHttpString = Boolean.valueOf(isXMPPModeAsString);
        isIframeOnly = Boolean.valueOf(getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString()));

        mMediaManagerInterface.startPlaybackChannel(channelIndex, isIframeOnly, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_indexes must be an array in the first argument object. It is passed on as the
     * JSONArray itself, and its entries are not checked here.
     */
    private void pausePlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        JSONArray channelIndexes = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        mMediaManagerInterface.pausePlaybackChannelGroup(channelIndexes, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * start_date is read through the helper from the arguments, not from a playback_info object,
     * and is forwarded as raw text.
     */
    private void resumePlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        JSONArray channelIndexes = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        String startDate = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());

        mMediaManagerInterface.resumePlaybackChannelGroup(channelIndexes, startDate, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Only the start and finish dates are copied into PlaybackInfo; every other field keeps
     * whatever the PlaybackInfo constructor sets.
     */
    private void seekPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        JSONObject jsPlaybackInfo = null;
        PlaybackInfo playbackInfo = null;

        jsPlaybackInfo = args.getJSONObject(0).getJSONObject(ChannelParamKeyB2B.playback_info.toString());
        JSONArray channelIndexes = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        String startDate = "";
        String finishDate = "";

        startDate = jsPlaybackInfo.optString(PlaybackParamKey.start_date.toString());
        finishDate = jsPlaybackInfo.optString(PlaybackParamKey.finish_date.toString());

        playbackInfo = new PlaybackInfo();
        playbackInfo.startDate = startDate;
        playbackInfo.finishDate = finishDate;

        mMediaManagerInterface.seekPlaybackChannelGroup(channelIndexes, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * scale is read with optString, which yields "" when the key is missing, and parseInt("")
     * throws. A JSON number 2 arrives as "2" and parses to 2.
     */
    private void changePlaybackSpeedChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        JSONObject data = null;
        data = args.getJSONObject(0);
        JSONArray channelIndexes = data.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        String speed = data.optString(PlaybackParamKey.scale.toString());
        int speedInt = Integer.parseInt(speed);

        mMediaManagerInterface.changePlaybackSpeedChannelGroup(channelIndexes, speedInt, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_indexes is required; getJSONArray throws JSONException when it is absent.
     */
    private void stopPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONArray channelIndexes = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        mMediaManagerInterface.stopPlaybackChannelGroup(channelIndexes, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Per-channel variant: getChannelIndex supplies -1 when channel_index is absent, and show is
     * true only for "true" in any case.
     */
    private void showPlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        Boolean shouldShow = Boolean.parseBoolean(getStringFromJsonArray(args, CommonParamKey.show.toString()));
        mMediaManagerInterface.showPlayIcon(channelIndex, shouldShow, new WMFCallbackAdapter(action, callbackContext));
    }

    private void showPauseIcon(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        Boolean shouldShow = Boolean.parseBoolean(getStringFromJsonArray(args, CommonParamKey.show.toString()));
        mMediaManagerInterface.showPauseIcon(channelIndex, shouldShow, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * overlay_id is forwarded as text without conversion, and visible follows the same true-only
     * rule as show.
     */
    private void setVisibleOverlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        String sVisible = getStringFromJsonArray(args, CommonParamKey.visible.toString());
        String overlayId = getStringFromJsonArray(args, CommonParamKey.overlay_id.toString());
        boolean visible = Boolean.parseBoolean(sVisible);
        mMediaManagerInterface.setVisibleOverlayIcon(channelIndex, visible, overlayId, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Every call answers with a NOT_SUPPORTED live-control error through the adapter, and the
     * interface is never called.
     */
    private void getCameraPassword(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    private void setCameraPassword(String action, JSONArray args, CallbackContext callbackContext) {
        // Not supported
        int channelIndex = getChannelIndex(args);
        String password = getStringFromJsonArray(args, RequestParamKey.password.toString());
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * A missing or non-numeric channel_index reaches stopChannel as -1.
     */
    private void stopChannel(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = -1;

        channelIndex = getChannelIndex(args);
        mMediaManagerInterface.stopChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Parses the channel list in the format IS_B2C selects, publishes it to MediaChannelStore,
     * then starts rendering. The store is assigned first, so the list is in place before the
     * interface call runs.
     */
    private void startRendering(String action, JSONArray args, CallbackContext callbackContext) {
        ArrayList<MediaChannelInfo> mediaChannelArrayList =
                (IS_B2C ?
                        convertJsonToListB2C(args) :
                        convertJsonToListB2B(args));

        RenderingType renderingType = getRenderingType(args);
        // target_channel_index must be an integer string; otherwise parseInt throws before the
        // store is touched.
        int targetChannelIndex = Integer.parseInt(getStringFromJsonArray(args, RequestParamKey.target_channel_index.toString()));

        // The store keeps this exact list object, which stopRendering later empties in place.
        MediaChannelStore.getInstance().channels = mediaChannelArrayList;
        mMediaManagerInterface.startRendering(renderingType, targetChannelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The null check covers the case where no channel list has been stored yet. The list is
     * emptied rather than replaced, so any holder of the same list object sees it empty.
     */
    private void stopRendering(String action, JSONArray args, CallbackContext callbackContext) {
        MediaChannelStore channelStore = MediaChannelStore.getInstance();
        if (channelStore.channels != null) {
            channelStore.channels.clear();
        }
        mMediaManagerInterface.stopRendering(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_index is optional: getChannelIndex returns -1 when it is absent or unparseable,
     * which selects the overload without a channel, while any index of 0 or more targets that
     * channel. An unknown rendering_type reaches either overload as null.
     */
    private void setRenderingType(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        int channelIndex = getChannelIndex(args);
        RenderingType renderingType = getRenderingType(args);

        if (channelIndex < 0) {
            mMediaManagerInterface.setRenderingType(renderingType, new WMFCallbackAdapter(action, callbackContext));
        } else {
            mMediaManagerInterface.setRenderingType(renderingType, channelIndex, new WMFCallbackAdapter(action, callbackContext));
        }
    }

    private void scrollToChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        mMediaManagerInterface.scrollToChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Converts the tap point to pixels with the display factor; for example, (10, 20) at a factor
     * of 3.0 becomes (30, 60).
     */
    private void hitTest(String action, JSONArray args, CallbackContext callbackContext) {
        String sX = null;
        String sY = null;
        float x = -1;
        float y = -1;

        sX = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        sY = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        x = Float.parseFloat(sX);
        y = Float.parseFloat(sY);

        float pixelTestX = x * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());
        float pixelTestY = y * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.hitTest(pixelTestX, pixelTestY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Both outcomes are overridden with empty bodies, so this adapter sends nothing back for this
     * action.
     */
    private void endTranslation(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.endTranslation(new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject successResult) {

            }

            @Override
            public void onError(WMFError error) {
                // Ignore an error message
            }
        });
    }

    /**
     * While isNativeDragging is true, the request is dropped without any reply. Otherwise dx and
     * dy are scaled by the display factor, so dx 5 at a factor of 2 gives 10 pixels.
     */
    private void setTranslation(String action, JSONArray args, CallbackContext callbackContext) {
        if (!isNativeDragging) {
            String deltaXAsString = "";
            String deltaYAsString = "";

            deltaXAsString = getStringFromJsonArray(args, TranslationParamKey.dx.toString());
            deltaYAsString = getStringFromJsonArray(args, TranslationParamKey.dy.toString());

            // Float.valueOf throws NumberFormatException for a non-numeric delta, and it does so
            // before the interface is called.
            float dx = Float.valueOf(deltaXAsString);
            float dy = Float.valueOf(deltaYAsString);

            float pixelDx = dx * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());
            float pixelDy = dy * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());

            mMediaManagerInterface.setTranslation(pixelDx, pixelDy, new WMFCallbackAdapter(action, callbackContext) {
                @Override
                public void onSuccess(JSONObject successResult) {
                    // Success is not reported
                }

                @Override
                public void onError(WMFError error) {
                    // Errors are not reported
                }
            });
        }
    }

    /**
     * Reads one configuration and sends it twice, first with the flag true and then with false.
     * film_margin supplies the horizontal offset, and a non-numeric value throws before either
     * call.
     */
    private void setFilmConfiguration(String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sFilmScale = "";
        String sFilmOffsetX = "";
        String sFilmOffsetY = "";
        Float filmScale = 1.0f;
        Float filmOffsetX = 1.0f;
        Float filmOffsetY = 1.0f;

        sFilmScale = getStringFromJsonArray(args, ChannelParamKey.film_scale.toString());
        sFilmOffsetX = getStringFromJsonArray(args, ChannelParamKey.film_margin.toString());
        sFilmOffsetY = getStringFromJsonArray(args, ChannelParamKey.film_offset_y.toString());


        filmScale = Float.parseFloat(sFilmScale);
        filmOffsetX = Float.parseFloat(sFilmOffsetX);
        filmOffsetY = Float.parseFloat(sFilmOffsetY);

        // Applies the configuration to both orientations; only the second call reports back
        mMediaManagerInterface.setFilmConfiguration(true, filmScale, filmOffsetX, filmOffsetY, new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(WMFError error) {

            }
        });

        // This second call carries the plain adapter, so its outcome is the reply JavaScript
        // receives.
        mMediaManagerInterface.setFilmConfiguration(false, filmScale, filmOffsetX, filmOffsetY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Sends one configuration for the boolean execute passes. Parsing matches the two-call
     * variant, and a non-numeric value throws before anything is sent.
     */
    private void setFilmConfiguration(boolean isPortrait, String action, JSONArray args, CallbackContext callbackContext) {
        // Get parameters
        String sFilmScale = "";
        String sFilmOffsetX = "";
        String sFilmOffsetY = "";
        Float filmScale = 1.0f;
        Float filmOffsetX = 1.0f;
        Float filmOffsetY = 1.0f;

        sFilmScale = getStringFromJsonArray(args, ChannelParamKey.film_scale.toString());
        sFilmOffsetX = getStringFromJsonArray(args, ChannelParamKey.film_margin.toString());
        sFilmOffsetY = getStringFromJsonArray(args, ChannelParamKey.film_offset_y.toString());


        filmScale = Float.parseFloat(sFilmScale);
        filmOffsetX = Float.parseFloat(sFilmOffsetX);
        filmOffsetY = Float.parseFloat(sFilmOffsetY);

        mMediaManagerInterface.setFilmConfiguration(isPortrait, filmScale, filmOffsetX, filmOffsetY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Converts the start point to pixels the same way hitTest does; for example, (4, 8) at a
     * factor of 2 becomes (8, 16).
     */
    private void startDrag(String action, JSONArray args, CallbackContext callbackContext) {
        String sX = null;
        String sY = null;
        float x = -1;
        float y = -1;
        float pixelX = -1;
        float pixelY = -1;

        sX = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        sY = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        x = Float.parseFloat(sX);
        y = Float.parseFloat(sY);

        pixelX = x * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());
        pixelY = y * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.startDrag(pixelX, pixelY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Applies the same pixel conversion as startDrag to each updated point.
     */
    private void updateDrag(String action, JSONArray args, CallbackContext callbackContext) {
        String sX = null;
        String sY = null;
        float x = -1;
        float y = -1;
        float pixelX = -1;
        float pixelY = -1;

        sX = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        sY = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        x = Float.parseFloat(sX);
        y = Float.parseFloat(sY);

        pixelX = x * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());
        pixelY = y * Tools.getDisplayMetricsDensity(cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.updateDrag(pixelX, pixelY, new WMFCallbackAdapter(action, callbackContext));
    }

    private void stopDrag(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.stopDrag(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Group form of startB2BPlaybackChannel: the per-channel URLs travel separately as the
     * rtsp_urls array, PlaybackInfo.rtspUrl is left unset, and multiPlayback is set to true.
     * channel_indexes, playback_info and rtsp_urls are all required, and a missing one throws
     * JSONException.
     */
    private void startPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Get parameters
        JSONObject jsPlaybackInfo = null;
        PlaybackInfo playbackInfo = null;

        JSONArray channelIndexes = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        jsPlaybackInfo = args.getJSONObject(0).getJSONObject(ChannelParamKeyB2B.playback_info.toString());
        JSONArray groupRtspUrl = args.getJSONObject(0).getJSONArray(ChannelParamKeyB2B.rtsp_urls.toString());

        String startDate = "";
        String finishDate = "";
        String isXMPPModeAsString = "";
        int overlapId = 0;
        int scale = 1;
        String multiPassword = "";
        boolean isIframeOnly = false;
        startDate = jsPlaybackInfo.optString(PlaybackParamKey.start_date.toString());
        finishDate = jsPlaybackInfo.optString(PlaybackParamKey.finish_date.toString());
        // Uses the same overlap_id and scale defaults as the single-channel start: "0" and 1.
        overlapId = Integer.parseInt(jsPlaybackInfo.optString(PlaybackParamKey.overlap_id.toString(), "0"));
        scale = jsPlaybackInfo.optInt(PlaybackParamKey.scale.toString(), 1);
        multiPassword = jsPlaybackInfo.optString(PlaybackParamKey.rtsp_multi_password.toString());
        isXMPPModeAsString = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());


        playbackInfo = new PlaybackInfo();
        playbackInfo.startDate = startDate;
        playbackInfo.finishDate = finishDate;
        playbackInfo.overlapId = overlapId;
        playbackInfo.scale = scale;
        playbackInfo.rtspMultiPassword = multiPassword;
        playbackInfo.multiPlayback = true;
        playbackInfo.isRtspOverHttpString = Boolean.valueOf(isXMPPModeAsString);
        isIframeOnly = Boolean.valueOf(getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString()));

        mMediaManagerInterface.startPlaybackChannelGroup(channelIndexes, isIframeOnly, groupRtspUrl, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }


    /**
     * Every forwarding action dereferences mMediaManagerInterface, so this method has to run
     * before those actions arrive. A later call replaces the target for all following actions.
     */
    public void setMediaInterface(MediaManagerInterface mediaNativePlugin) {
        mMediaManagerInterface = mediaNativePlugin;
    }

    /**
     * Reports codec, width and height for one channel, for example {channel_index: 2, codec:
     * "h264", width: 1920, height: 1080}, with the numbers kept as JSON numbers.
     */
    @Override
    public void onVideoCodecUpdated(int inChannelIndex, String inCodecName, int inWidth, int inHeight) {
        JSONObject report = new JSONObject();

        try {
            report.put(ReportParamKey.channel_index.toString(), inChannelIndex);
            report.put(ReportParamKey.codec.toString(), inCodecName);
            report.put(ReportParamKey.width.toString(), inWidth);
            report.put(ReportParamKey.height.toString(), inHeight);
        } catch (Exception e) {

        }

        successReport(mVideoCodecUpdatedCallback, report);
    }

    /**
     * Sends nothing until a connectivity listener is bound. The timeout goes out in whole seconds
     * by integer division: 2500 ms becomes 2, and anything under 1000 ms becomes 0.
     */
    @Override
    public void onConnectivityUpdated(int channelIndex, int renderingTimeoutMillis) {
        if (mConnectivityCallback != null) {
            JSONObject report = new JSONObject();

            try {
                report.put(ReportParamKey.channel_index.toString(), channelIndex);
                report.put(ReportParamKey.rendering_timeout.toString(), renderingTimeoutMillis / 1000);
            } catch (Exception e) {

            }

            successReport(mConnectivityCallback, report);
        }
    }

    /**
     * Reports only the channel index, to the tap-event listener.
     */
    @Override
    public void onDoubleTap(int inChannelIndex) {
        JSONObject doubleTapEvent = new JSONObject();

        try {
            doubleTapEvent.put(ReportParamKey.channel_index.toString(), inChannelIndex);
        } catch (Exception e) {

        }

        successReport(mTapEventCallback, doubleTapEvent);
    }

    @Override
    public void onPageScrollBegin(int[] inPageChannelIndexList) {
        new StringBuilder("[onPageScrollBegin] item = ")
                .append(Arrays.toString(inPageChannelIndexList));

        // The page events share reportPageScroll and differ only in the value string: scroll_begin
        // here, and page_changed and scroll_end in the next two handlers.
        reportPageScroll("scroll_begin", inPageChannelIndexList);
    }

    @Override
    public void onPageChanged(int[] inPageChannelIndexList) {
        new StringBuilder("[onPageChanged] item = ")
                .append(Arrays.toString(inPageChannelIndexList));

        reportPageScroll("page_changed", inPageChannelIndexList);
    }

    @Override
    public void onPageScrollEnd(int[] inPageChannelIndexList) {
        new StringBuilder("[onPageScrollEnd] item = ")
                .append(Arrays.toString(inPageChannelIndexList));

        reportPageScroll("scroll_end", inPageChannelIndexList);
    }

    /**
     * Builds {value, channel_indexes}. For example, type page_changed with indexes {4, 5} becomes
     * {"value":"page_changed","channel_indexes":[4,5]}, with the indexes kept in order.
     */
    private void reportPageScroll(final String type, int[] channelIndexes) {
        JSONObject report = new JSONObject();
        try {
            report.put(ReportParamKey.value.toString(), type);
            report.put(ReportParamKey.channel_indexes.toString(), getJsonArray(channelIndexes));
        } catch (Exception e) {
        }
        successReport(mPageScrollCallback, report);
    }

    @Override
    public void onThumbnailImageChanged(int channelIndex, String thumbnailUrl) {
        new StringBuilder("[onThumbnailImageChanged] channelIndex = ")
                .append(channelIndex)
                .append(" , thumbnailPath = ")
                .append(thumbnailUrl);

        JSONObject report = getThumbnailJSON(thumbnailUrl, channelIndex);

        successReport(mThumbnailUpdatedCallback, report);
    }

    @Override
    public void onStartConnecting(int channelIndex) {
        // Channel-state reports share one listener and differ in value: connecting here, connected
        // when playing starts, and disconnected, with a reason, when it stops.
        JSONObject report = getChannelStateJSON("connecting", channelIndex, null);

        successReport(mChannelStateCallback, report);
    }

    @Override
    public void onStartPlaying(int channelIndex) {
        // Among the channel-state handlers, only this one catches exceptions from building and
        // sending the report; it prints them, so a failure here never reaches the native caller.
        try {
            JSONObject report = getChannelStateJSON("connected", channelIndex, null);

            successReport(mChannelStateCallback, report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopPlaying(int channelIndex, DisconnectedReason errorType) {
        new StringBuilder("[onStopPlaying] channelIndex = ")
                .append(channelIndex)
                .append(", reason = ")
                .append(errorType);

        // Only this state passes a reason. A null reason adds no disconnected_reason key;
        // otherwise the constant name is sent, such as "timeout".
        JSONObject report = getChannelStateJSON("disconnected", channelIndex, errorType);

        successReport(mChannelStateCallback, report);
    }

    @Override
    public void onPlaybackPaused(int channelIndex, boolean isPaused) {
        new StringBuilder("[onPlaybackPaused] channelIndex = ")
                .append(channelIndex)
                .append(", ")
                .append(isPaused);

        // The report is an empty object; channelIndex and isPaused are not put into it. It goes to
        // the callback of the latest pause action, whether single or group.
        JSONObject report = new JSONObject();

        successReport(mPausePlaybackChannelCallback, report);
    }

    @Override
    public void onPlaybackPresentationTime(int channelIndex, long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));    // Specified as UTC
        new StringBuilder("[onPlaybackPresentationTime] channelIndex = ")
                .append(channelIndex)
                .append(", ")
                .append(timestamp)
                .append(", ")
                .append(formatter.format(new Date(timestamp * 1000)))
                .toString();

        // The report carries the timestamp exactly as received, without formatting; for example,
        // the listener gets {channel_index: 0, timestamp: 12345}.
        JSONObject report = new JSONObject();

        try {
            report.put(ReportParamKey.channel_index.toString(), channelIndex);
            report.put(ReportParamKey.timestamp.toString(), timestamp);
        } catch (Exception e) {

        }

        successReport(mPlaybackProgressCallback, report);
    }

    /**
     * Handles only MIC_PERMIT_REQ and answers on talkCallbackContext with a status string. The
     * talk itself is not started here.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        switch (requestCode) {
            case MIC_PERMIT_REQ:
                // 0 equals PackageManager.PERMISSION_GRANTED, so a grant answers
                // "PermissionGranted". An empty grantResults, which Android delivers when the
                // request is interrupted, falls into the denied branch.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    talkCallbackContext.success("PermissionGranted");
                } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale is true after an ordinary denial, which
                    // answers "Permission". It is false once the user has chosen not to be asked
                    // again, which answers "Opensettings".
                    boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                            Manifest.permission.RECORD_AUDIO);

                    if (isRationale) {
                        talkCallbackContext.success("Permission");
                    } else {
                        talkCallbackContext.success("Opensettings");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing until a two-way-talk listener is bound. StreamEndReason.NONE means connected.
     * Any other reason is sent lowercased alongside the value disconnected, so a constant named
     * SOME_REASON arrives as "some_reason".
     */
    @Override
    public void onTalkConnectivityUpdated(int channelIndex, StreamEndReason errorType) {
        new StringBuilder("[TALK] onTalkConnectivityUpdated() ").append(errorType.toString());

        if (mTwowayTalkConnectionCallback != null) {
            JSONObject obj = new JSONObject();

            try {
                if (errorType.equals(StreamEndReason.NONE)) {
                    obj.put("channel_index", channelIndex);
                    obj.put("value", "connected");
                } else {
                    obj.put("channel_index", channelIndex);
                    obj.put("disconnected_reason", errorType.toString().toLowerCase());
                    obj.put("value", "disconnected");
                }
            } catch (Exception e) {
            }

            successReport(mTwowayTalkConnectionCallback, obj);
        }
    }

    /**
     * Parses channel_index first, so a non-numeric value throws before any permission request.
     * With RECORD_AUDIO held, the talk starts at once; otherwise a permission request is made, and
     * the reply comes later through onRequestPermissionResult on the saved callback.
     */
    private void startTwoWayTalk(String action, JSONArray args, CallbackContext callbackContext) {
        // trim removes padding, so " 2 " parses to 2; stopTwoWayTalk parses without trimming.
        int channelIndex = Integer.parseInt(getStringFromJsonArray(args, LiveControl.ParamKey.channel_index.toString()).trim());
        boolean isPermit = cordova.hasPermission(Manifest.permission.RECORD_AUDIO);
        // Saved before the branch so that onRequestPermissionResult can answer this request.
        this.talkArgs = args;
        this.talkAction = action;
        this.talkCallbackContext = callbackContext;

        if (!isPermit) {
            cordova.requestPermission(this, MIC_PERMIT_REQ, Manifest.permission.RECORD_AUDIO);
        } else {
            mMediaManagerInterface.startTwoWayTalk(channelIndex, new WMFCallbackAdapter(action, callbackContext));
        }
    }

    private void stopTwoWayTalk(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = Integer.parseInt(getStringFromJsonArray(args, LiveControl.ParamKey.channel_index.toString()));
        mMediaManagerInterface.stopTwoWayTalk(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Reads rendering_type from the first argument object. A missing key, a first element that
     * isn't an object, or an unknown name is caught and printed, and the method returns null.
     */
    private RenderingType getRenderingType(JSONArray args) {
        // Get parameters
        RenderingType result = null;

        try {
            result = RenderingType.valueOf(((JSONObject) args.get(0)).getString("rendering_type"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns -1 when args has no first element, that element isn't a JSONObject, channel_index is
     * missing, or its value isn't an integer. Callers rely on -1 as the "no channel" value.
     */
    private int getChannelIndex(JSONArray args) {
        int channelIndex = -1;

        try {
            String sChannelIndex = ((JSONObject) args.get(0)).getString("channel_index");

            if (sChannelIndex != null) {
                channelIndex = Integer.parseInt(sChannelIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelIndex;
    }

    /**
     * Turns channel_array into MediaChannelInfo entries whose channel index is their array
     * position. device_type, name, rtsp_channel_id, rtsp_id and rtsp_pwd are required. When one is
     * missing, the JSONException is caught outside the loop, so the list keeps only the entries
     * before the failing one.
     */
    private ArrayList<MediaChannelInfo> convertJsonToListB2B(JSONArray args) {
        JSONArray rosterListJson = null;
        ArrayList<MediaChannelInfo> list = new ArrayList<MediaChannelInfo>();

        try {
            rosterListJson = (JSONArray) ((JSONObject) args.get(0)).get("channel_array");
            new StringBuilder("rosterListJson.length() = ").append(rosterListJson.length());

            for (int i = 0; i < rosterListJson.length(); i++) {
                JSONObject cameraObj = (JSONObject) rosterListJson.get(i);
                String device_type = cameraObj.getString(ChannelParamKeyB2B.device_type.toString());
                String camera_name = cameraObj.getString(ChannelParamKeyB2B.name.toString());
                String rtsp_channel_id = cameraObj.getString(ChannelParamKeyB2B.rtsp_channel_id.toString());
                String rtsp_id = cameraObj.getString(ChannelParamKeyB2B.rtsp_id.toString());
                String rtsp_pwd = cameraObj.getString(ChannelParamKeyB2B.rtsp_pwd.toString());
                // rtsp_tunneling_port is optional: a missing key gives "0", and a non-numeric
                // value such as "abc" leaves the port at 0 instead of failing.
                String rtsp_tunneling_port = cameraObj.optString(ChannelParamKeyB2B.rtsp_tunneling_port.toString(), "0");
                // tutk_uid defaults to "" through optString.
                String tutkUid = cameraObj.optString(ChannelParamKeyB2B.tutk_uid.toString());

                int rtspTunnelingPort = 0;
                try {
                    rtspTunnelingPort = Integer.parseInt(rtsp_tunneling_port.trim());
                } catch (NumberFormatException e) {
                }

                MediaChannelInfo mediaChannelInfo = new MediaChannelInfo(false);
                mediaChannelInfo.setChannelIndex(i);
                mediaChannelInfo.setDeviceType(device_type);
                mediaChannelInfo.setCameraName(camera_name);
                mediaChannelInfo.setRtspChannelId(rtsp_channel_id);
                mediaChannelInfo.setRtspId(rtsp_id);
                mediaChannelInfo.setRtspPassword(rtsp_pwd);
                mediaChannelInfo.setRtspTunnelingPort(rtspTunnelingPort);
                mediaChannelInfo.setTutkUid(tutkUid);

                list.add(mediaChannelInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new StringBuilder("list.size() = ").append(list.size());

        return list;
    }

    /**
     * Follows the same partial-list rule as the B2B parser, with model, name, serial and available
     * required. These entries get no channel index set.
     */
    private ArrayList<MediaChannelInfo> convertJsonToListB2C(JSONArray args) {
        JSONArray rosterListJson = null;
        ArrayList<MediaChannelInfo> list = new ArrayList<MediaChannelInfo>();

        try {
            rosterListJson = (JSONArray) ((JSONObject) args.get(0)).get("channel_array");
            new StringBuilder("rosterListJson.length() = ").append(rosterListJson.length());

            for (int i = 0; i < rosterListJson.length(); i++) {
                JSONObject streamObj = (JSONObject) rosterListJson.get(i);
                String available = streamObj.getString(ChannelParamKeyB2C.available.toString());
                MediaChannelInfo channelInfo = new MediaChannelInfo(true);
                String model = "";
                String cameraName = "";
                String serial = "";

                model = streamObj.getString(ChannelParamKeyB2C.model.toString());
                cameraName = streamObj.getString(ChannelParamKeyB2C.name.toString());
                serial = streamObj.getString(ChannelParamKeyB2C.serial.toString());

                channelInfo.setModelName(model);
                channelInfo.setCameraName(cameraName);
                channelInfo.setSerial(serial);
                // available must be exactly the string "true"; "TRUE" or "1" both count as
                // unavailable.
                channelInfo.setAvailable(available.equals("true") ? true : false);

                list.add(channelInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder("list.size() = ").append(list.size());
        return list;
    }

    // Constructor
    public MediaManager() {

    }

    /**
     * Both values are stored as strings, so index 3 produces {"thumbnail": path, "channel_index":
     * "3"}, unlike the numeric channel_index in most other reports.
     */
    private JSONObject getThumbnailJSON(String thumbnailPath, int channelIndex) {
        Map<String, String> thumbnailMap = new HashMap<String, String>();
        thumbnailMap.put("thumbnail", thumbnailPath);
        thumbnailMap.put("channel_index", String.valueOf(channelIndex));
        return new JSONObject(thumbnailMap);
    }

    /**
     * Stores value and channel_index as strings and adds disconnected_reason only for a non-null
     * reason. For example, ("disconnected", 1, by_user) gives
     * {"value":"disconnected","channel_index":"1","disconnected_reason":"by_user"}.
     */
    private JSONObject getChannelStateJSON(String state, int channelIndex, DisconnectedReason reason) {
        Map<String, String> streamReceiveMap = new HashMap<String, String>();
        streamReceiveMap.put("value", state);
        streamReceiveMap.put("channel_index", String.valueOf(channelIndex));

        if (reason != null) {
            streamReceiveMap.put("disconnected_reason", reason.toString());
        }

        return new JSONObject(streamReceiveMap);
    }

    /**
     * Copies the ints in order. An empty array gives [], and a null array throws
     * NullPointerException in the for-each.
     */
    private JSONArray getJsonArray(int[] ary) {
        JSONArray array = new JSONArray();
        for (int num : ary) {
            array.put(num);
        }
        return array;
    }
}
