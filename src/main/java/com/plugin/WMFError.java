/*
 * Describes a failure as a domain, a type, a description and an optional numeric code, and
 * converts it to a JSON object. The constructors are private, so each error comes from a static
 * factory that fixes the domain, while the caller picks the type and, optionally, the description
 * and code. When no description is given, the type's string is used. When no code is given,
 * Integer.MAX_VALUE is stored, and toJson then leaves the code out.
 */
package com.plugin;

import org.json.JSONObject;

public class WMFError {

    /**
     * Each constant carries the lowercase string that toJson writes as "domain", e.g. TUTK_HTTP
     * becomes "tutk_http".
     */
    private enum Domain {
        GENERAL("general"),
        SESSION("session"),
        ROSTER("roster"),
        MEDIA("media"),
        TOUCH_ID("touchId"),
        LIVE_CONTROL("live_control"),
        SEARCH_CONTROL("search_control"),
        CAMERA_DISCOVERY("camera_discovery"),
        ACCOUNT("account"),
        CAMERA_SETTING("camera_setting"),
        TUTK_HTTP("tutk_http"),
        HTTP("http"),
        PUSH("push");

        private String name;

        private Domain(String name) {
            this.name = name;
        }

        public final String toString() {
            return this.name;
        }
    }

    /**
     * Each constant's string is both its default description and, through toString, the "type"
     * value in JSON. These strings are not all distinct or equal to the constant names:
     * UNAUTHORIZED and TOUCH_ID_UNAUTHORIZED both give "unauthorized", and TUTK_MAX_USER_ERROR
     * gives "tutk_max_user_reached", so a JSON value does not always map back to one constant.
     */
    public static enum Type {
        INVALID_PARAMETER("invalid_parameter"),
        MISSING_PARAMETER("missing_parameter"),
        TIMEOUT("timeout"),
        UNAUTHORIZED("unauthorized"),
        NETWORK_NOT_CONNECTED("network_not_connected"),
        UNKNOWN("unknown"),
        NOT_LOGGED_IN("not_logged_in"),
        CHANNEL_INDEX_OUT_OF_RANGE("channel_index_out_of_range"),
        PRESET_INDEX_OUT_OF_RANGE("preset_index_out_of_range"),
        UNKNOWN_RENDERING_TYPE("unknown_rendering_type"),
        UNKNOWN_RECORDED_TYPE("unknown_recorded_type"),
        RENDERING_ALREADY_STARTED("rendering_already_started"),
        RENDERING_NOT_STARTED("rendering_not_started"),
        UNAVAILABLE_CHANNEL("unavailable_channel"),
        MULTICHANNEL_NOT_SUPPORTED("multichannel_not_supported"),
        INITIATE_ERROR("initiate_error"),
        CHANNEL_ALREADY_PLAYED("channel_already_played"),
        CHANNEL_ALREADY_STOPPED("channel_already_stopped"),
        CHANNEL_NOT_PLAYING("channel_not_playing"),
        CHANNEL_NOT_SELECTED("channel_not_selected"),
        CAPTURE_FAIL("capture_fail"),
        PERMISSION_DENIED("permission_denied"),
        NOT_SUPPORTED("not_supported"),
        FORMAT_ERROR("format_error"),
        INVALID_SCALE("invalid_scale"),
        INVALID_MARGIN("invalid_margin"),
        INVALID_OFFSET("invalid_offset"),
        RENDERING_TYPE_NOT_SUPPORTED("rendering_type_not_supported"),
        IMPOSSIBLE_TO_SCROLL("impossible_to_scroll"),
        RECOGNITION_ERROR("recognition_error"),
        STORAGE_STOP("storage_stop"),
        STORAGE_FORMAT("storage_format"),
        UNKNOWN_PROFILE_ID("unknown_profile_id"),
        CHANNEL_ID_NOT_UNIQUE("channel_id_not_unique"),
        TOUCH_ID_NOT_SETTING("touch_id_not_setting"),
        TOUCH_ID_NOT_SUPPORTED("touch_id_not_supported"),
        TOUCH_ID_INIT_FAIL("touch_id_init_fail"),
        TOUCH_ID_AUTH_FAIL("touch_id_auth_fail"),
        NOT_WIFI("not_wifi"),
        INVALID_SERIAL("invalid_serial"),
        UNAUTHORIZED_ID("unauthorized_id"),
        UNAUTHORIZED_PW("unauthorized_pw"),
        CONNECT_FAIL_SERVER("connect_fail_server"),
        EMAIL_SENT_FAIL("email_sent_fail"),
        LOGOUT("logout"),
        ALREADY_STARTED("already_started"),
        SMART_NETWORK_SWITCH("smart_network_switch"),
        PARSING_ERROR("parsing_error"),
        FAILED_TO_LOGIN("failed_to_login"),
        LOCATION_SERVICE_DISABLED("location_service_disabled"),
        NO_DATA("no_data"),
        ALREADY_EXIST("already_exist"),
        NOT_EXIST("not_exist"),
        NOT_IN_CHANNEL("not_in_channel"),
        SINGLE_CHANNEL_NOT_SUPPORTED("single_channel_not_supported"),
        DRAGGING_NOT_STARTED("dragging_not_started"),
        TUTK_ERROR("tutk_error"),
        HTTP_ERROR("http_error"),
        TUTK_MAX_USER_ERROR("tutk_max_user_reached"),
        TUTK_ABORT_BY_DEVICE("tutk_aborted_by_device"),
        TOUCH_ID_UNAUTHORIZED("unauthorized"),
        TOUCH_ID_DISABLED("touch_id_disabled"),
        TOUCH_ID_ACQUIRED_PARTIAL("touch_id_acquired_partial"),
        TOUCH_ID_ACQUIRED_INSUFFICIENT("touch_id_acquired_insufficient"),
        TOUCH_ID_ACQUIRED_IMAGER_DIRTY("touch_id_acquired_imager_dirty"),
        TOUCH_ID_ACQUIRED_TOO_SLOW("touch_id_acquired_too_slow"),
        TOUCH_ID_ACQUIRED_TOO_FAST("touch_id_acquired_too_fast");

        String defaultDescription;

        private Type(String defaultDescription) {
            this.defaultDescription = defaultDescription;
        }

        public final String getDefaultDescription() {
            return this.defaultDescription;
        }

        public final String toString() {
            return this.defaultDescription;
        }
    }

    /**
     * Integer.MAX_VALUE when the error was built without a code; any other value, including a
     * negative TUTK result, is written out.
     */
    public final int code;
    /**
     * Defaults to the type's string when no description is passed; a null passed explicitly stays
     * null.
     */
    public final String description;
    public final WMFError.Domain domain;
    public final WMFError.Type type;

    /**
     * Used by the factories that pass only a type, e.g. createSessionError(TIMEOUT) gives
     * description "timeout" and no code.
     */
    private WMFError(WMFError.Domain domain, WMFError.Type type) {
        this.domain = domain;
        this.type = type;
        this.description = type.getDefaultDescription();
        this.code = Integer.MAX_VALUE;
    }

    /**
     * Keeps the caller's description in place of the type's default, still with no code.
     */
    private WMFError(WMFError.Domain domain, WMFError.Type type, String description) {
        this.domain = domain;
        this.type = type;
        this.description = description;
        this.code = Integer.MAX_VALUE;
    }

    /**
     * Takes a code but reuses the type's default description.
     */
    private WMFError(WMFError.Domain domain, WMFError.Type type, int code) {
        this.domain = domain;
        this.type = type;
        this.description = type.getDefaultDescription();
        this.code = code;
    }

    private WMFError(WMFError.Domain domain, WMFError.Type type, String description, int code) {
        this.domain = domain;
        this.type = type;
        this.description = description;
        this.code = code;
    }

    public static WMFError createCameraSettingError(WMFError.Type type, String description) {
        return new WMFError(WMFError.Domain.CAMERA_SETTING, type, description);
    }

    public static WMFError createCameraSettingError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.CAMERA_SETTING, type);
    }

    public static WMFError createSessionError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.SESSION, type);
    }

    public static WMFError createRosterError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.ROSTER, type);
    }

    public static WMFError createMediaError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.MEDIA, type);
    }

    public static WMFError createLiveControlError(WMFError.Type type, String description) {
        return new WMFError(WMFError.Domain.LIVE_CONTROL, type, description);
    }

    public static WMFError createLiveControlError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.LIVE_CONTROL, type);
    }

    public static WMFError createSearchControlError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.SEARCH_CONTROL, type);
    }

    public static WMFError createCameraDiscoveryError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.CAMERA_DISCOVERY, type);
    }

    public static WMFError createTouchIdError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.TOUCH_ID, type);
    }

    public static WMFError createAccountError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.ACCOUNT, type);
    }

    /**
     * The only factory outside the TUTK_HTTP domain that takes a code.
     */
    public static WMFError createHttpError(WMFError.Type type, String description, int code) {
        return new WMFError(WMFError.Domain.HTTP, type, description, code);
    }

    /**
     * The four TUTK_HTTP overloads cover every mix of optional description and code.
     * sendRequestInternal uses the description-and-code form, passing the name of the failing
     * step.
     */
    public static WMFError createTutkHttpError(WMFError.Type type, String description) {
        return new WMFError(WMFError.Domain.TUTK_HTTP, type, description);
    }

    public static WMFError createTutkHttpError(WMFError.Type type, String description, int code) {
        return new WMFError(WMFError.Domain.TUTK_HTTP, type, description, code);
    }

    public static WMFError createTutkHttpError(WMFError.Type type, int code) {
        return new WMFError(WMFError.Domain.TUTK_HTTP, type, code);
    }

    public static WMFError createTutkHttpError(WMFError.Type type) {
        return new WMFError(WMFError.Domain.TUTK_HTTP, type);
    }

    /**
     * Builds a new object on each call. For createTutkHttpError(TUTK_ERROR, "CreateSession", -1)
     * it gives domain "tutk_http", type "tutk_error", description "CreateSession" and code -1.
     * With no code the "code" key is absent, as it also is for a real code of Integer.MAX_VALUE. A
     * null description is dropped, since put with a null value removes the key.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("domain", this.domain.toString());
            obj.put("type", this.type.toString());
            obj.put("description", this.description);
            // Integer.MAX_VALUE marks "no code"
            if (this.code != Integer.MAX_VALUE) {
                obj.put("code", this.code);
            }
        } catch (Exception e) {
            // Errors from put are printed, and the object is returned with the keys added so far.
            e.printStackTrace();
        }
        return obj;
    }
}
