package com.belnelia.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AppConfig
import device.DeviceType
import java.security.SecureRandom

/**
 * The app's stored settings, in one SharedPreferences file. The callers reach several values under
 * more than one name (the lock screens, the first-launch popups and the older screens each use their
 * own); every such name reads and writes the same key, listed with the key below.
 *
 * The file is opened on first use from [AppConfig.context], which WMApplication sets at start.
 */
object AppPreferences {
    private const val PREFS_NAME = "app_preferences"

    private const val KEY_PIN_ENABLED = "pin_enabled"
    private const val KEY_PIN = "pin"
    private const val KEY_BIOMETRIC = "biometric"
    private const val KEY_FAIL_COUNT = "fail_count"
    private const val KEY_CLOSE_TIME = "close_time"
    private const val KEY_LOCK_REMAIN_SECONDS = "lock_remain_seconds"
    private const val KEY_DARK_THEME = "dark_theme"
    private const val KEY_RTSP_OVER_HTTP = "rtsp_over_http"
    private const val KEY_MAX_RESOLUTION = "max_resolution"
    private const val KEY_HW_DECODE = "hw_decode"
    private const val KEY_KEY_FRAME = "key_frame"
    private const val KEY_OPTION_I = "option_i"
    private const val KEY_AUTO_SETUP = "auto_setup"
    private const val KEY_AUDIO = "audio"
    private const val KEY_FULL_ASPECT_RATIO = "full_aspect_ratio"
    private const val KEY_PUSH_ENABLED = "push_enabled"
    private const val KEY_PASSWORD_NOTICE = "password_notice"
    private const val KEY_LOCAL_STORAGE_MIGRATED = "local_storage_migrated"
    private const val KEY_ANALYTICS = "analytics"
    private const val KEY_FIREBASE_DIALOG = "firebase_dialog"
    private const val KEY_DECODE_DIALOG = "decode_dialog"
    private const val KEY_DECODE_SETTING_DONE = "decode_setting_done"
    private const val KEY_USER_DATA_SYNC_TIME = "user_data_sync_time"
    private const val KEY_FIRST_LAUNCH = "first_launch"
    private const val KEY_GUIDE_SHOWN = "guide_shown"
    private const val KEY_SCAN_GUIDE_SHOWN = "scan_guide_shown"
    private const val KEY_PERMISSION_NOTICE = "permission_notice"
    private const val KEY_NOTICE_HIDDEN = "notice_hidden"
    private const val KEY_ZOOM_COUNT = "zoom_count"
    private const val KEY_EXPORT_COUNT = "export_count"
    private const val KEY_STAT_COUNT = "stat_count"
    private const val KEY_REGISTRATION_TIMES = "registration_times"
    private const val KEY_PUSH_DEVICE_IDS = "push_device_ids"
    private const val KEY_PUSH_UIDS = "push_uids"
    private const val KEY_SENDER_ID = "sender_id"
    private const val KEY_HEADER_KEYS = "header_keys"
    private const val KEY_DEVICE_KEYS = "device_keys"
    private const val KEY_MY_IDS = "my_ids"
    private const val KEY_SELECTED_HEADER = "selected_header"
    private const val KEY_SELECTED_ITEM = "selected_item"
    private const val KEY_LAYOUT_MODE = "layout_mode"
    private const val KEY_FULL_SCREEN = "full_screen"
    private const val KEY_SHOW_INFO = "show_info"
    private const val KEY_LAST_REMOVED_DEVICE_ID = "last_removed_device_id"
    private const val KEY_WID = "wid"
    private const val KEY_CLOUD_PASSWORD = "cloud_password"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_ACCESS_TOKEN_IOTHUB = "access_token_iothub"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_CLOUD_USER_CREATED = "cloud_user_created"
    private const val KEY_KEY_SEED = "key_seed"
    private const val KEY_IV_SEED = "iv_seed"

    private val prefs: SharedPreferences by lazy {
        AppConfig.context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val gson = Gson()

    private fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)
    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    private fun getLong(key: String) = prefs.getLong(key, 0L)
    private fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    private fun getString(key: String) = prefs.getString(key, "") ?: ""
    private fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** Lists are kept as JSON text, in the order given. */
    private fun getStringList(key: String): ArrayList<String> =
        prefs.getString(key, null)?.let { gson.fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) } ?: ArrayList()

    private fun putStringList(key: String, list: List<String>) = putString(key, gson.toJson(list))

    private fun getLongList(key: String): ArrayList<Long> =
        prefs.getString(key, null)?.let { gson.fromJson<ArrayList<Long>>(it, object : TypeToken<ArrayList<Long>>() {}.type) } ?: ArrayList()

    private fun putLongList(key: String, list: List<Long>) = putString(key, gson.toJson(list))

    /** A value made once per install and kept: 16 random letters and digits. */
    private fun installValue(key: String): String {
        prefs.getString(key, null)?.let { return it }
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        val value = (1..16).map { chars[random.nextInt(chars.length)] }.joinToString("")
        prefs.edit().putString(key, value).commit()
        return value
    }

    // App lock (PIN). One "on" state under every name the lock and setup screens use.
    fun isPasswordEnabled(): Boolean = getBoolean(KEY_PIN_ENABLED, false)
    fun setPasswordEnabled(enabled: Boolean) = putBoolean(KEY_PIN_ENABLED, enabled)
    fun isLoggedIn(): Boolean = isPasswordEnabled()
    fun isAppLockEnabled(): Boolean = isPasswordEnabled()
    fun isBiometricAvailable(): Boolean = isPasswordEnabled()
    fun isBioLocked(): Boolean = isPasswordEnabled()

    /** The PIN as the lock screens store it. The cloud account password is [password]. */
    fun getPassword(): String = getString(KEY_PIN)
    fun setPassword(pin: String) = putString(KEY_PIN, pin)

    // Biometric unlock, the setup toggle.
    fun isBiometric(): Boolean = getBoolean(KEY_BIOMETRIC, false)
    fun setBiometric(enabled: Boolean) = putBoolean(KEY_BIOMETRIC, enabled)
    fun isBiometricEnabled(): Boolean = isBiometric()
    fun isBioAuthAvailable(): Boolean = isBiometric()

    // Lockout after wrong PINs: the count, when the lock screen was last closed, and the seconds left.
    fun getFailCount(): Int = prefs.getInt(KEY_FAIL_COUNT, 0)
    fun setFailCount(count: Int) = prefs.edit().putInt(KEY_FAIL_COUNT, count).apply()
    fun getCloseTime(): Long = getLong(KEY_CLOSE_TIME)
    fun setCloseTime(time: Long) = putLong(KEY_CLOSE_TIME, time)
    fun getLockoutStartTime(): Long = getCloseTime()
    fun setLockoutStartTime(time: Long) = setCloseTime(time)
    fun getLockRemainSeconds(): Long = getLong(KEY_LOCK_REMAIN_SECONDS)
    fun setLockRemainSeconds(seconds: Long) = putLong(KEY_LOCK_REMAIN_SECONDS, seconds)
    fun getLockoutSeconds(): Long = getLockRemainSeconds()
    fun setLockoutRemaining(seconds: Long) = setLockRemainSeconds(seconds)

    fun isDarkTheme(): Boolean = getBoolean(KEY_DARK_THEME, false)
    fun setDarkTheme(enabled: Boolean) = putBoolean(KEY_DARK_THEME, enabled)
    fun isDarkMode(): Boolean = isDarkTheme()

    // RTSP over HTTP (else TCP). New device sessions take it through DeviceSession.Builder.setEnabled.
    fun isRtspOverHttp(): Boolean = getBoolean(KEY_RTSP_OVER_HTTP, true)
    fun setRtspOverHttp(enabled: Boolean) = putBoolean(KEY_RTSP_OVER_HTTP, enabled)
    fun setIsRtspOverHttp(enabled: Boolean) = setRtspOverHttp(enabled)
    fun isHttpStream(): Boolean = isRtspOverHttp()
    fun isCloudEnabled(): Boolean = isRtspOverHttp()
    fun isDeviceEnabled(): Boolean = isRtspOverHttp()
    fun getDefaultEnabled(): Boolean = isRtspOverHttp()
    fun isPortOptionEnabled(): Boolean = isRtspOverHttp()
    fun isSimpleMode(): Boolean = isRtspOverHttp()

    // Limit to the maximum resolution; the players take it as their limit-resolution flag.
    fun isMaxResolution(): Boolean = getBoolean(KEY_MAX_RESOLUTION, false)
    fun setMaxResolution(enabled: Boolean) = putBoolean(KEY_MAX_RESOLUTION, enabled)
    fun setB2bVideoResolution(enabled: Boolean) = setMaxResolution(enabled)
    fun isLoopEnabled(): Boolean = isMaxResolution()
    fun playbackOption(): Boolean = isMaxResolution()
    fun getStreamOption(): Boolean = isMaxResolution()

    // Hardware decoding: the first-launch decode popup, the setup toggle (option H) and the flag new
    // channels are built with.
    fun isDecodeEnabled(): Boolean = getBoolean(KEY_HW_DECODE, true)
    fun setDecodeEnabled(enabled: Boolean) = putBoolean(KEY_HW_DECODE, enabled)
    fun isOptionH(): Boolean = isDecodeEnabled()
    fun setOptionH(enabled: Boolean) = setDecodeEnabled(enabled)
    fun isHwDecodeEnabled(): Boolean = isDecodeEnabled()
    fun isMuted(): Boolean = isDecodeEnabled()
    val audioEnabled: Boolean get() = isDecodeEnabled()
    fun getProfileQueryOption(): Boolean = isDecodeEnabled()
    fun streamSetting(): Boolean = isDecodeEnabled()
    fun getDefaultMode(): Boolean = isDecodeEnabled()

    // Key frames only in a split view.
    fun isKeyFrame(): Boolean = getBoolean(KEY_KEY_FRAME, true)
    fun setB2bVideoFrame(enabled: Boolean) = putBoolean(KEY_KEY_FRAME, enabled)
    fun isStreamOptionEnabled(): Boolean = isKeyFrame()

    // Setup option I, applied to the channels like flag A after the decode popup.
    fun isOptionI(): Boolean = getBoolean(KEY_OPTION_I, false)
    fun setOptionI(enabled: Boolean) = putBoolean(KEY_OPTION_I, enabled)
    fun isChannelFlagA(): Boolean = isOptionI()

    fun isAutoSetup(): Boolean = getBoolean(KEY_AUTO_SETUP, false)
    fun setAutoSetup(enabled: Boolean) = putBoolean(KEY_AUTO_SETUP, enabled)

    fun isAudioEnabled(): Boolean = getBoolean(KEY_AUDIO, true)
    fun isAudioOn(): Boolean = isAudioEnabled()

    // Video drawn at its own aspect ratio instead of filling the tile.
    fun isFullAspectRatio(): Boolean = getBoolean(KEY_FULL_ASPECT_RATIO, false)
    fun setFullAspectRatio(enabled: Boolean) = putBoolean(KEY_FULL_ASPECT_RATIO, enabled)
    fun isRatioEnabled(): Boolean = isFullAspectRatio()

    /** Push messages are taken in (the web app's "event use" setting). */
    val isPushEnabled: Boolean get() = getBoolean(KEY_PUSH_ENABLED, true)
    fun setB2bEventUse(enabled: Boolean) = putBoolean(KEY_PUSH_ENABLED, enabled)

    /** Shows the notice that the web app's password must be set again (the web app's "password use"). */
    fun isPasswordNotice(): Boolean = getBoolean(KEY_PASSWORD_NOTICE, false)
    fun setPasswordNotice(show: Boolean) = putBoolean(KEY_PASSWORD_NOTICE, show)
    fun setB2bPasswordUse(used: Boolean) = setPasswordNotice(used)

    fun setLocalStorageMigrated(migrated: Boolean) = putBoolean(KEY_LOCAL_STORAGE_MIGRATED, migrated)

    fun isAnalyticsEnabled(): Boolean = getBoolean(KEY_ANALYTICS, false)
    fun setAnalyticsEnabled(enabled: Boolean) = putBoolean(KEY_ANALYTICS, enabled)

    // First-launch popups: each setter takes whether the popup is still to be shown.
    fun isFirebaseDialogRequired(): Boolean = getBoolean(KEY_FIREBASE_DIALOG, true)
    fun setFirebaseDialogDone(required: Boolean) = putBoolean(KEY_FIREBASE_DIALOG, required)
    fun isDecodeSettingRequired(): Boolean = getBoolean(KEY_DECODE_DIALOG, true)
    fun setDecodeSettingPending(required: Boolean) = putBoolean(KEY_DECODE_DIALOG, required)
    fun isDecodeSettingDone(): Boolean = getBoolean(KEY_DECODE_SETTING_DONE, false)
    fun setDecodeSettingDone(done: Boolean) = putBoolean(KEY_DECODE_SETTING_DONE, done)

    fun getLastUserDataSyncTime(): Long = getLong(KEY_USER_DATA_SYNC_TIME)
    fun setLastUserDataSyncTime(time: Long) = putLong(KEY_USER_DATA_SYNC_TIME, time)

    fun isFirstLaunch(): Boolean = getBoolean(KEY_FIRST_LAUNCH, true)
    fun setFirstLaunch(first: Boolean) = putBoolean(KEY_FIRST_LAUNCH, first)

    // Shown-once guides and notices.
    fun isGuideShown(): Boolean = getBoolean(KEY_GUIDE_SHOWN, false)
    fun setGuideShown(shown: Boolean) = putBoolean(KEY_GUIDE_SHOWN, shown)
    fun isScanGuideShown(): Boolean = getBoolean(KEY_SCAN_GUIDE_SHOWN, false)
    fun setScanGuideShown(shown: Boolean) = putBoolean(KEY_SCAN_GUIDE_SHOWN, shown)
    fun isPermissionNoticeRequired(): Boolean = getBoolean(KEY_PERMISSION_NOTICE, true)
    fun setPermissionNoticeRequired(required: Boolean) = putBoolean(KEY_PERMISSION_NOTICE, required)

    /** True once the safety notice was closed with "don't show again" checked. */
    fun isNoticeShown(): Boolean = getBoolean(KEY_NOTICE_HIDDEN, false)
    fun setNoticeHidden(hidden: Boolean) = putBoolean(KEY_NOTICE_HIDDEN, hidden)

    // Counts sent with the user-data report (UserDataWorker).
    fun getZoomCount(): Long = getLong(KEY_ZOOM_COUNT)
    fun setZoomCount(count: Long) = putLong(KEY_ZOOM_COUNT, count)
    fun getSessionTimeout(): Long = getZoomCount()
    var exportCount: Long
        get() = getLong(KEY_EXPORT_COUNT)
        set(value) = putLong(KEY_EXPORT_COUNT, value)
    fun getDefaultChannel(): Long = exportCount
    var statCount: Long
        get() = getLong(KEY_STAT_COUNT)
        set(value) = putLong(KEY_STAT_COUNT, value)
    fun getLogLevel(): Long = statCount
    /** Devices renamed on edit. */
    var registrationTimes: Long
        get() = getLong(KEY_REGISTRATION_TIMES)
        set(value) = putLong(KEY_REGISTRATION_TIMES, value)
    fun getCloudRegion(): Long = registrationTimes

    // Push through the device itself: the devices (by id) registered for push.
    fun pushDeviceIds(): ArrayList<Long> = getLongList(KEY_PUSH_DEVICE_IDS)
    fun savedDeviceIds(): ArrayList<Long> = pushDeviceIds()
    @get:JvmName("getPushDeviceIdList")
    val deviceIds: ArrayList<Long> get() = pushDeviceIds()
    fun getFavoriteDevices(): ArrayList<Long> = pushDeviceIds()

    fun addPushDeviceId(id: Long) {
        val ids = pushDeviceIds()
        if (!ids.contains(id)) {
            ids.add(id)
            putLongList(KEY_PUSH_DEVICE_IDS, ids)
        }
    }

    fun addPushDevice(id: Long) = addPushDeviceId(id)

    fun removePushDeviceId(id: Long) {
        val ids = pushDeviceIds()
        if (ids.remove(id)) putLongList(KEY_PUSH_DEVICE_IDS, ids)
    }

    fun removePushDevice(id: Long) = removePushDeviceId(id)
    fun removeDevice(id: Long) = removePushDeviceId(id)

    // Push through the cloud: the cloud device ids with push on.
    fun pushUids(): ArrayList<String> = getStringList(KEY_PUSH_UIDS)
    fun setPushUids(uids: List<String>) = putStringList(KEY_PUSH_UIDS, uids)
    fun getFavoriteChannels(): ArrayList<String> = pushUids()

    fun addPushUid(uid: String) {
        val uids = pushUids()
        if (!uids.contains(uid)) {
            uids.add(uid)
            setPushUids(uids)
        }
    }

    fun removePushUid(uid: String) {
        val uids = pushUids()
        if (uids.remove(uid)) setPushUids(uids)
    }

    fun removeHbirdPushDevice(uid: String) = removePushUid(uid)

    /** The sender id passed to a device when it registers or cancels push. */
    fun senderId(): String = getString(KEY_SENDER_ID)
    val appKey: String get() = senderId()
    fun getPushToken(): String = senderId()

    // The main list's header keys, in display order: a device id for each device that is not NWC,
    // and "NWC" or "NWC1", "NWC2"… for the groups of 16 NWC cameras.
    val myChannelNames: ArrayList<String> get() = getStringList(KEY_HEADER_KEYS)
    fun setMyChannelNames(list: List<String>) = putStringList(KEY_HEADER_KEYS, list)
    var deviceTypeList: ArrayList<String>
        get() = myChannelNames
        set(value) = setMyChannelNames(value)
    fun getDeviceIds(): ArrayList<String> = myChannelNames
    fun saveDeviceIds(list: List<String>) = setMyChannelNames(list)

    fun removeMyChannelName(name: String) {
        val names = myChannelNames
        if (names.remove(name)) setMyChannelNames(names)
    }

    fun removeDeviceId(id: String) = removeMyChannelName(id)

    /** Adds the key at the end, or takes it out if it is there already. */
    fun addOrRemoveName(name: String) {
        val names = myChannelNames
        if (!names.remove(name)) names.add(name)
        setMyChannelNames(names)
    }

    fun removeDeviceTimestamp(id: String) = addOrRemoveName(id)

    /**
     * Called once no NWC camera is left: drops the NWC group keys. The other devices' keys stay, as an
     * empty list means no device at all to the main screen.
     */
    fun clearMyChannels() = setMyChannelNames(myChannelNames.filter { !it.startsWith(DeviceType.NWC.name) })
    fun clearDeviceIds() = clearMyChannels()

    // The NWC cameras' ids in order; each run of 16 fills one "NWC<n>" group.
    val deviceNames: ArrayList<String> get() = getStringList(KEY_DEVICE_KEYS)
    fun setDeviceNames(list: List<String>) = putStringList(KEY_DEVICE_KEYS, list)

    fun addDeviceName(name: String) {
        val names = deviceNames
        if (!names.contains(name)) {
            names.add(name)
            setDeviceNames(names)
        }
    }

    fun removeDeviceKey(name: String) {
        val names = deviceNames
        if (names.remove(name)) setDeviceNames(names)
    }

    // The "my channel" groups' ids in display order.
    val myIds: ArrayList<Long> get() = getLongList(KEY_MY_IDS)
    fun setMyIds(list: List<Long>) = putLongList(KEY_MY_IDS, list)
    fun getMyChannelIds(): ArrayList<Long> = myIds

    fun addMyId(id: Long) {
        val ids = myIds
        if (!ids.contains(id)) {
            ids.add(id)
            setMyIds(ids)
        }
    }

    fun setGroupId(id: Long) = addMyId(id)

    fun removeMyId(id: Long) {
        val ids = myIds
        if (ids.remove(id)) setMyIds(ids)
    }

    fun removeChannelGroup(id: Long) = removeMyId(id)

    // Selection on the main screen: a header key, and a group key ("<id>my").
    var selectedHeaderKey: String
        get() = getString(KEY_SELECTED_HEADER)
        set(value) = putString(KEY_SELECTED_HEADER, value)
    val selectedDevice: String get() = selectedHeaderKey
    fun setSelectedDevice(key: String) = putString(KEY_SELECTED_HEADER, key)
    var selectedItemKey: String
        get() = getString(KEY_SELECTED_ITEM)
        set(value) = putString(KEY_SELECTED_ITEM, value)
    val selectedMyChannel: String get() = selectedItemKey
    fun setSelectedMyChannel(key: String) = putString(KEY_SELECTED_ITEM, key)

    /** 0 shows the device list, 1 the "my channel" groups. */
    var layoutMode: Int
        get() = prefs.getInt(KEY_LAYOUT_MODE, 0)
        set(value) = prefs.edit().putInt(KEY_LAYOUT_MODE, value).apply()
    fun getViewMode(): Int = layoutMode

    var isFullScreen: Boolean
        get() = getBoolean(KEY_FULL_SCREEN, false)
        set(value) = putBoolean(KEY_FULL_SCREEN, value)

    var showInfo: Boolean
        get() = getBoolean(KEY_SHOW_INFO, false)
        set(value) = putBoolean(KEY_SHOW_INFO, value)

    fun setLastRemovedDeviceId(id: Long) = putLong(KEY_LAST_REMOVED_DEVICE_ID, id)

    // Cloud account: an id and password made once per install, the tokens the cloud gives back, and
    // whether the account was created there.
    val wid: String get() = installValue(KEY_WID)
    val username: String get() = wid
    val userName: String get() = wid

    /** The cloud account password (Java's getPassword() is the PIN). */
    @get:JvmName("getCloudPassword")
    val password: String get() = installValue(KEY_CLOUD_PASSWORD)

    var accessToken: String
        get() = getString(KEY_ACCESS_TOKEN)
        set(value) = putString(KEY_ACCESS_TOKEN, value)
    var accessTokenIothub: String
        get() = getString(KEY_ACCESS_TOKEN_IOTHUB)
        set(value) = putString(KEY_ACCESS_TOKEN_IOTHUB, value)
    val iotHubToken: String get() = accessTokenIothub
    var userId: String
        get() = getString(KEY_USER_ID)
        set(value) = putString(KEY_USER_ID, value)
    var cloudUserCreated: Boolean
        get() = getBoolean(KEY_CLOUD_USER_CREATED, false)
        set(value) = putBoolean(KEY_CLOUD_USER_CREATED, value)
    var cloudLoggedIn: Boolean
        get() = cloudUserCreated
        set(value) {
            cloudUserCreated = value
        }

    // Per-install key material for AesCrypto.
    fun getKeySeed(): String = installValue(KEY_KEY_SEED)
    fun getIvSeed(): String = installValue(KEY_IV_SEED)
}
