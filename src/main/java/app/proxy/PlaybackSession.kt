/*
 * Wraps one device channel for playback. A Builder collects identity values, a stream type and
 * three DeviceSettings objects, and build() constructs the session and then points each settings
 * object's listener back at it. Most operations forward to device.deviceModel and pass the session
 * itself, so a device must be attached before they run. applyStreamInfo copies connection fields
 * from the device into a DeviceSettings and picks a port and a height code; the play-info getters
 * run it before handing settings out.
 */
package app.proxy

import app.garbevan.profile.GarbevanPlaybackManager
import model.PresetInfo
import model.ProfileInfo
import app.net.ResponseHandler
import app.garbevan.cgi.BaseCommandCGI
import app.endpoint.ServerRedirector
import config.AppConfig
import com.belnelia.common.util.StringUtils
import device.BaseChannel
import device.ConnectionType
import device.DeviceConnection
import device.DeviceType
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Random

/**
 * The session takes all initial state from a Builder: the init block copies builder values into
 * inherited BaseChannel fields and resets paused to false and ratio to 1.0.
 */
class PlaybackSession(builder: Builder) : BaseChannel() {

    init {
        sessionKey = builder.getSessionKey()
        setChannelName(builder.getName())
        uid = builder.getUid()
        channelNumber = builder.getStreamType()
        channelId = builder.getChannelId()
        deviceId = builder.getPlaybackTime()
        // The cast assumes the builder's connection, when present, is a DeviceSession.
        device = builder.getDevice() as DeviceSession?
        active = builder.isActive()
        paused = false
        ratio = 1.0f
        mainInfo = builder.getMainInfo()
        // The builder's sub settings become the playback settings, and its download settings
        // become the backup settings; the objects are shared, not copied.
        playbackPlayInfo = builder.getSubInfo()
        backupPlayInfo = builder.getDownloadInfo()
        // Playback settings always start disabled, whatever the builder held; only the main
        // settings take an enabled flag from the builder.
        playbackPlayInfo.enabled = false
        // 음수 ID일 때 임시 난수를 만든다 (결과는 쓰지 않음)
        if (channelId < 0) Random().nextLong()
    }

    /**
     * Fluent builder whose setters return itself. The three DeviceSettings are created here and
     * passed by reference, so values set through setAudioEnabled or setMuted before build() end up
     * in the session's settings.
     */
    class Builder {
        private val mainInfo: DeviceSettings = DeviceSettings()
        private val subInfo: DeviceSettings = DeviceSettings()
        private val downloadInfo: DeviceSettings = DeviceSettings()
        private var uid: String? = null
        private var active: Boolean = true
        private var device: DeviceConnection? = null
        private var sessionKey: String? = null
        /**
         * A value of -1 means the id or stream type was never set, and the init block tests the
         * channel id against zero.
         */
        private var channelId: Long = -1
        private var playbackTime: Long? = null
        private var streamType: Int = -1
        fun build(): PlaybackSession {
            val playbackSession = PlaybackSession(this)
            //callback 설정
            mainInfo.listener = playbackSession
            subInfo.listener = playbackSession
            downloadInfo.listener = playbackSession

            return playbackSession
        }

        fun setName(channelName: String?): Builder {
            name = channelName
            return this
        }

        fun setChannelId(channelId: Long): Builder {
            this.channelId = channelId
            return this
        }

        fun getChannelId(): Long {
            return channelId
        }

        fun setSessionKey(sessionKey: String?): Builder {
            this.sessionKey = sessionKey
            return this
        }

        fun getSessionKey(): String? {
            return sessionKey
        }

        fun setUid(uid: String?): Builder {
            this.uid = uid
            return this
        }

        fun getUid(): String? {
            return uid
        }

        fun setStreamType(streamType: Int): Builder {
            this.streamType = streamType
            return this
        }

        fun getStreamType(): Int {
            return streamType
        }

        fun setPlaybackTime(playbackTime: Long?): Builder {
            this.playbackTime = playbackTime
            return this
        }

        fun getPlaybackTime(): Long? {
            return playbackTime
        }

        fun getDevice(): DeviceConnection? {
            return device
        }

        fun isActive(): Boolean {
            return active
        }

        /**
         * The comparison is exact and case-sensitive: only "On" gives true, so "on" or "ON" leave
         * the session inactive.
         */
        fun setActive(isActive: String): Builder {
            this.active = "On" == isActive
            return this
        }

        fun getMainInfo(): DeviceSettings {
            return mainInfo
        }

        fun getSubInfo(): DeviceSettings {
            return subInfo
        }

        fun setAudioEnabled(audioEnabled: Boolean): Builder {
            mainInfo.enabled = audioEnabled
            return this
        }

        fun setMuted(b1: Boolean?): Builder {
            // A null argument throws NullPointerException at the !! operator; otherwise the same
            // flag goes to both the main and the sub settings.
            mainInfo.autoReconnect = b1!!
            subInfo.autoReconnect = b1
            return this
        }

        fun getDownloadInfo(): DeviceSettings {
            return downloadInfo
        }

        private var name: String? = null

        fun getName(): String? {
            return name
        }
    }

    fun setAudioEnabled(b1: Boolean?) {
        // Unlike the builder version, this changes a session that already exists; a null argument
        // throws at !!.
        mainInfo.enabled = b1!!
    }

    fun setMuted(b1: Boolean?) {
        mainInfo.autoReconnect = b1!!
        // playbackPlayInfo is the builder's sub settings object, so this matches what
        // Builder.setMuted writes.
        playbackPlayInfo.autoReconnect = b1
    }

    fun setCredentials(
        user: String?,
        password: String?
    ) {
        playbackPlayInfo.host = user
        playbackPlayInfo.path = password
    }

    fun startPlayback() {
        // mode goes into the main settings first; then the playback settings are refreshed from
        // the device so that the logged address reflects current device values.
        mainInfo.retryCount = mode
        applyStreamInfo(this.playbackPlayInfo)
        com.belnelia.common.log.LOG.d("streamURL: playback ", this.playbackPlayInfo.address)
    }

    fun sendRequest(x: Int, y: Int) {
        sendRequestWithCallback(x, y, null)
    }

    fun sendRequestWithCallback(
        rawSuccess: Int,
        y: Int,
        a: ResponseHandler<Void>?
    ) {
        device.deviceModel.setPosition(this,rawSuccess, y, a)
    }


    fun setChannelName(l: String?) {
        channelName = l
    }

    fun sendDetailRequest(
        i: Int,
        i1: Int,
        di: Int,
        ch: Int,
        ResponseHandler: ResponseHandler<*>?
    ) {
        device.deviceModel.failLiveCommand(this, i, i1, di, ch, ResponseHandler)
    }

    fun sendChannelRequest(
        x: Int,
        y: Int,
        magic: Int,
        channelNumber: Int,
        ResponseHandler: ResponseHandler<*>?
    ) {
        // The channelNumber parameter shadows the inherited field of the same name, and the view
        // mode comes from whichever profile findProfile selects.
        device.deviceModel.setRecordSchedule(this, x, y, magic, findProfile().viewModeType, channelNumber, ResponseHandler)
    }

    /**
     * Sets parameter.
     *
     * @param layout     the layout
     * @param ResponseHandler the response handler
     */

    fun requestStream(layout: Int, ResponseHandler: ResponseHandler<*>?) {
        // The profile number sent with the layout comes from findProfile, so it follows the
        // channel-name match or the best-profile fallback.
        device.deviceModel.setParameter(this, findProfile().profileNumber, layout, ResponseHandler)
    }

    /**
     * Overwrites connection fields in the given settings from the attached device, then derives a
     * port into width and a height code from device type, connection type, security, address and
     * retry limit. Both play-info getters call it on every request.
     */
    fun applyStreamInfo(info: DeviceSettings) {
        val h = device
        mainInfo.channel = h.retryCount
        info.streamType = h.connectionType
        // The token carries the UID URL only for UID connections; every other connection type gets
        // an empty string.
        info.token = if (info.streamType == ConnectionType.UID) h.uidUrl else ""
        info.password = h.username
        info.model = h.password
        info.serial = h.token
        info.secure = h.ddnsEnabled
        info.userName = h.uid
        info.retryCount = mode
        info.mode = h.deviceType
        info.ratio = ratio
        info.dirty = h.isDvr

        // For addresses containing "playback" (case-insensitive), "&substream" is added when the
        // listening session is not secure and has alarms enabled, and removed otherwise. The
        // contains checks keep the suffix from being added twice.
        info.address?.let {
            if(it.contains("playback", true)) {
                with(info) {
                    if (!listener.secure && listener.alarmEnabled) {
                        if (!it.contains("&substream")) this.address = this.address.plus("&substream")
                    } else {
                        if (it.contains("&substream")) this.address = this.address.replace("&substream", "")
                    }
                }
            }
        }
        // Only non-SSM devices get a port. DDNS connections use remotePort when ServerRedirector
        // accepts the ddnsRedirect address, and redirectPort otherwise; every other connection
        // type uses httpPort.
        if (h.deviceType != DeviceType.SSM) {
            val port: Int = if (h.connectionType == ConnectionType.DDNS) {
                if (ServerRedirector.isSupportedAddress(h.ddnsRedirect)) h.remotePort else h.redirectPort
            } else {
                h.httpPort
            }
            info.width = port
        }

        val f3 = h.deviceType
        if (f3 == DeviceType.SSM) {
            if (!info.secure || h.maxRetries == 2) {
                info.height = 2
                return
            }
            // return inside let leaves the method, so the assignment of 3 below is reached only
            // when the address is null.
            info.address?.let {
                info.height = if (it.contains("rtsp://localhost")) 2 else 3
                return
            }
            info.height = 3
            return
        }

        // Any DVR, or any UID connection, is settled here: 4 with useHttps and 3 without, whatever
        // the address or security.
        if (f3 == DeviceType.DVR || h.connectionType == ConnectionType.UID) {
            info.height = if (h.useHttps) 4 else 3
            return
        }

        // For the remaining device types, a null address leaves height unchanged.
        val url = info.address ?: return
        if (f3 == DeviceType.DVR && h.useHttps) {
            info.height = 4
            return
        }
        // Checks run in order and the first match wins. Example: secure settings, a remote
        // address, maxRetries 3 and useHttps true give 4; the same case with useHttps false falls
        // through to 3.
        if (!info.secure) {
            info.height = 2
            return
        }
        if (url.contains("rtsp://localhost")) {
            info.height = 2
            return
        }
        if (h.maxRetries == 2) {
            info.height = 2
            return
        }
        if (h.useHttps) {
            info.height = 4
            return
        }
        info.height = 3

    }


    /**
     * Send stop.
     *
     * @param ResponseHandler the response handler
     */
    fun sendStop(ResponseHandler: ResponseHandler<*>?) {
        device.deviceModel.fetchPlaybackInfo(this, ResponseHandler)
    }

    /**
     * Send reset.
     *
     * @param ResponseHandler the response handler
     */
    fun sendReset(ResponseHandler: ResponseHandler<*>?) {
        device.deviceModel.fetchSettings(this, ResponseHandler)
    }

    /**
     * Gets backup play info.
     *
     * @return the backup play info
     */
    fun getBackupPlayInfo(): InfoResult<DeviceSettings?> {
        // A missing backup setting and an empty address both report PLAYBACK_NOT_EXIST. Otherwise
        // the settings are refreshed from the device and returned with a null error.
        val streamInfo = backupPlayInfo
            ?: return InfoResult(com.belnelia.common.WiseError.PLAYBACK_NOT_EXIST, null);
        if (StringUtils.isEmpty(streamInfo.address)) {
            return InfoResult(com.belnelia.common.WiseError.PLAYBACK_NOT_EXIST, null);
        }
        applyStreamInfo(streamInfo)
        return InfoResult(null, backupPlayInfo)
    }

    fun seekTo(calendar: Calendar?, ResponseHandler: ResponseHandler<*>?) {
        device.deviceModel.queryCalendar(this, calendar, ResponseHandler)
    }

    /**
     * Gets playback play info.
     *
     * @return the playback play info
     */
    fun getPlaybackPlayInfo(): InfoResult<DeviceSettings?> {
        val streamInfo = playbackPlayInfo
            ?: return InfoResult(com.belnelia.common.WiseError.PLAYBACK_NOT_EXIST, null);

        // NWC 장비일 때 사용자 권한 확인
        if(streamInfo.listener.device.isNwc){
            if(!(device.deviceModel as GarbevanPlaybackManager).isUserAuthorized(this)){
                return InfoResult(com.belnelia.common.WiseError.PLAYBACK_ACCESS_DENIED, null)
            }
        }

        if (StringUtils.isEmpty(playbackPlayInfo.address)) {
            return InfoResult(com.belnelia.common.WiseError.PLAYBACK_NOT_EXIST, null);
        }
        applyStreamInfo(streamInfo)
        return InfoResult(null, playbackPlayInfo)
    }

    /**
     * Gets media list.
     *
     * @param callback the callback
     */
    fun getMediaList(callback: ResponseHandler<ArrayList<PresetInfo>>) {
        device.deviceModel.fetchEvents(this, callback)
    }

    /**
     * Find profile profile info.
     *
     * @return the profile info
     */
    fun findProfile(): ProfileInfo {
        // Returns the first profile whose non-null name equals channelName or whose key equals it.
        // A profile with a null name never matches, even when its key does.
        var dialog: ProfileInfo? = null
        for (p in profiles) {
            if (p.name != null && (p.name == channelName || p.key == channelName)) {
                dialog = p
                break
            }
        }
        return dialog ?: pickBestProfile()
    }

    /**
     * Gets profile list.
     *
     * @param callback the callback
     */
    fun getProfileList(callback: ResponseHandler<List<ProfileInfo>>) {
        device.deviceModel.fetchProfiles(this, callback)
    }

    /**
     * Pick best profile profile info.
     *
     * @return the profile info
     */
    fun pickBestProfile(): ProfileInfo {
        // Sorts a copy so the profiles list keeps its order, smallest pixel count first. An empty
        // list yields a new default ProfileInfo.
        val temp: MutableList<ProfileInfo> = ArrayList()
        temp.addAll(profiles)
        temp.sortWith{ a, b ->
            val start1 = pixelCount(a.resolution)
            val a2 = pixelCount(b.resolution)
            if (start1 > a2) 1 else if (start1 < a2) -1 else 0
        }
        if (temp.size <= 0) {
            return ProfileInfo()
        }
        val encodingType = temp[0].encodingType
        // If the smallest profile's encoding contains "264", it wins at once. Otherwise only
        // profiles of the same resolution are scanned: the first "264" one wins, and a "265"
        // choice is replaced by an MJPEG one.
        if (encodingType.contains("264")) {
            return temp[0]
        } else {
            var ret = temp[0]
            // Example: 640x480 H265, 640x480 MJPEG and 1920x1080 H264 sort in that order. ret
            // becomes the MJPEG profile, the 1920x1080 entry breaks the loop, and MJPEG is
            // returned.
            for (i in 1 until temp.size) {
                val parameterTp = pixelCount(ret.resolution)
                // Because the list is sorted, the first differing pixel count ends the run of
                // equal resolutions.
                if (parameterTp != pixelCount(temp[i].resolution)) break
                if (temp[i].encodingType.contains("264")) {
                    return temp[i]
                } else if (ret.encodingType.contains("265")) {
                    if (temp[i].encodingType.lowercase(Locale.getDefault())
                            .contains("mjpeg")
                    ) ret =
                        temp[i]
                }
            }
            return ret
        }
    }

    /**
     * Gets profile number.
     *
     * @return the profile number
     */
    fun getProfileNumber(): String {
        return device.deviceModel.getStreamUrl(this)
    }

    fun getThumbnailPath(): String {
        // Example: channelId 42 gives <filesDir>/thumbnail/42.jpg. AppConfig.context must be set,
        // or !! throws.
        return "${AppConfig.context!!.filesDir.path}${File.separator}thumbnail${File.separator}${channelId}.jpg"
    }

    fun isLive(): Boolean {
        return device.deviceModel.canControlPtz(this)
    }

    fun stop() {
        device.deviceModel.applyProfiles(this)
    }

    fun isLocked(): Boolean { return device.useP2p }

    fun isPaused(): Boolean {
        return device.deviceModel.isChannelEnabled(this)
    }

    //장비 준비 상태 접근 가능 여부.
    fun isReady(): Boolean { return device.deviceModel.isAudioSupported(this) }

    fun isRelay(): Boolean { return device.useHttps }

    fun requestSnapshot(fileName : String?, ResponseHandler: ResponseHandler<*>?) {
        device.deviceModel.sendCommand(this, fileName, ResponseHandler)
    }

    fun cancelCommand() {
        // Acts only when the device model is a BaseCommandCGI: it calls setStreamMode(false) and
        // clears the model's pending callback. Other models are left untouched.
        device.run {
            if (deviceModel is BaseCommandCGI) {
                setStreamMode(false)
                (deviceModel as BaseCommandCGI).pendingCallback = null
            }
        }
    }

    fun requestSpeed(x: Int, forward: Boolean, handler: ResponseHandler<*>?) {
        device.deviceModel.setRecording(this, x, forward, handler)
    }

    /**
     * Polls every capability flag from the device model, then copies audioBackchannel into paused
     * on all three settings, so it needs a device attached first.
     */
    fun refreshState() {
        channelHidden = device.deviceModel.isChannelHidden(this)
        playable = device.deviceModel.isPlayable(this)
        streamAvailable = device.deviceModel.isStreamAvailable(this)
        liveAvailable = device.deviceModel.isLiveAvailable(this)
        eventEnabled = device.deviceModel.isEventEnabled(this)
        multiProfiles = device.deviceModel.hasMultiProfiles(this)
        connected = device.deviceModel.isConnected()
        audioOutput = device.deviceModel.hasAudioOutput(this)
        recordingOnly = device.deviceModel.isRecordingOnly(this)
        audioBackchannel = device.deviceModel.hasAudioBackchannel(this)
        alarmEnabled = device.deviceModel.isAlarmEnabled(this)
        sdCard = device.deviceModel.hasSdCard()
        talkEnabled = device.deviceModel.isTalkEnabled(this)
        mainInfo.paused = audioBackchannel
        playbackPlayInfo.paused = audioBackchannel
        backupPlayInfo.paused = audioBackchannel
    }

    fun setDevice(device: DeviceConnection) {
        // The connection must be a DeviceSession or the cast throws. Its reachability is copied
        // into ready on all three settings.
        this.device = device as DeviceSession
        mainInfo.ready = device.reachable
        playbackPlayInfo.ready = device.reachable
        backupPlayInfo.ready = device.reachable
    }

    /**
     * Turns "WxH" into W*H. Example: "1280x720" gives 921600, while an empty string returns a
     * large count that sorts after any real resolution. Text with no "x" or with non-numeric parts
     * throws.
     */
    private fun pixelCount(str: String) : Int{
        if(str == "")  {
            return 999999999
        }
        val resolutionTp = str.split("x")
        val resolutionX = resolutionTp[0].toInt()
        val resolutionY = resolutionTp[1].toInt()
        return resolutionX * resolutionY
    }
}
