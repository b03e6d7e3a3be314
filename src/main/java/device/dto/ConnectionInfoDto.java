/*
 * Holds one device's connection settings, keyed by deviceId: addresses, ports, RTSP credentials,
 * identifiers, and feature flags stored as nullable Integers. Values come in through either
 * constructor and can be changed later through setters. Only rtspId and rtspPwd are guarded
 * against null, both at construction and in their setters. equals, hashCode and toString all read
 * the same twenty-four constructor fields in declaration order, so every setter except
 * setUpdatedAt changes an instance's equality and hash. updatedAt is outside all three and is
 * reached only through its getter and setter.
 */
package device.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionInfoDto {

    /**
     * A primitive, so it defaults to 0 and can never be null. equals compares it with != instead
     * of Intrinsics.areEqual, and hashCode feeds it through Long.hashCode as the first term.
     */
    private long deviceId;
    private String uid;
    private String ddns;
    private String ip;
    /**
     * Every port field is a boxed Integer and may be null. equals treats two nulls as equal, and
     * hashCode maps a null to 0.
     */
    private Integer rtspTunnelingPort;

    /**
     * Non-null from construction onward. Together with rtspPwd, it is the only field that hashCode
     * dereferences without a null check.
     */
    private String rtspId;

    /**
     * Same null rule as rtspId. toString prints it as stored under the label rtsp_pwd.
     */
    private String rtspPwd;
    private String selected;
    private Integer ddnsPort;
    private Integer rtspPort;
    private Integer ddnsRtspPort;
    private Integer httpQuickPort;
    private Integer httpsQuickPort;
    private Integer rtspQuickPort;

    /**
     * Gets 1 when the mask constructor is called with bit 16384 set.
     */
    private Integer isSecureTutkConnection;

    /**
     * Gets 0 when the mask constructor is called with bit 32768 set.
     */
    private Integer isSupportDtlsOnoff;

    /**
     * Gets 1 when the mask constructor is called with bit 65536 set.
     */
    private Integer isEnableDtls;

    /**
     * Gets 0 when the mask constructor is called with bit 131072 set.
     */
    private Integer isSupportQuickPlay;

    private String p2pId;
    private String hbirdDeviceId;
    private String rtspProtocol;
    private Integer isOverlapped;
    private Integer isDualTrackRecording;
    private String playbackSpeed;

    /**
     * Neither constructor sets it, so it starts at 0. It is left out of equals, hashCode and
     * toString, so changing it keeps an instance findable in hash-based sets and maps.
     */
    private long updatedAt;

    /**
     * Assigns every field except updatedAt straight from its argument, with no copying and no
     * range checks. Only rtspId and rtspPwd are checked. A null in either fails before any field
     * is assigned, and the exception message carries the snake_case parameter name.
     */
    public ConnectionInfoDto(long deviceId, String uid, String ddns, String ip, Integer rtspTunnelingPort, String rtspId, String rtspPwd, String selected, Integer ddnsPort, Integer rtspPort, Integer ddnsRtspPort, Integer httpQuickPort, Integer httpsQuickPort, Integer rtspQuickPort, Integer isSecureTutkConnection, Integer isSupportDtlsOnoff, Integer isEnableDtls, Integer isSupportQuickPlay, String p2pId, String hbirdDeviceId, String rtspProtocol, Integer isOverlapped, Integer isDualTrackRecording, String playbackSpeed) {
        Intrinsics.checkNotNullParameter(rtspId, "rtsp_id");
        Intrinsics.checkNotNullParameter(rtspPwd, "rtsp_pwd");
        this.deviceId = deviceId;
        this.uid = uid;
        this.ddns = ddns;
        this.ip = ip;
        this.rtspTunnelingPort = rtspTunnelingPort;
        this.rtspId = rtspId;
        this.rtspPwd = rtspPwd;
        this.selected = selected;
        this.ddnsPort = ddnsPort;
        this.rtspPort = rtspPort;
        this.ddnsRtspPort = ddnsRtspPort;
        this.httpQuickPort = httpQuickPort;
        this.httpsQuickPort = httpsQuickPort;
        this.rtspQuickPort = rtspQuickPort;
        this.isSecureTutkConnection = isSecureTutkConnection;
        this.isSupportDtlsOnoff = isSupportDtlsOnoff;
        this.isEnableDtls = isEnableDtls;
        this.isSupportQuickPlay = isSupportQuickPlay;
        this.p2pId = p2pId;
        this.hbirdDeviceId = hbirdDeviceId;
        this.rtspProtocol = rtspProtocol;
        this.isOverlapped = isOverlapped;
        this.isDualTrackRecording = isDualTrackRecording;
        this.playbackSpeed = playbackSpeed;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public ConnectionInfoDto(long deviceId, String uid, String ddns, String ip, Integer rtspTunnelingPort, String rtspId, String rtspPwd, String selected, Integer ddnsPort, Integer rtspPort, Integer ddnsRtspPort, Integer httpQuickPort, Integer httpsQuickPort, Integer rtspQuickPort, Integer isSecureTutkConnection, Integer isSupportDtlsOnoff, Integer isEnableDtls, Integer isSupportQuickPlay, String p2pId, String hbirdDeviceId, String rtspProtocol, Integer isOverlapped, Integer isDualTrackRecording, String playbackSpeed, int mask, DefaultConstructorMarker marker) {
        // Only bits 14 through 23 of mask are read, each replacing one argument from
        // isSecureTutkConnection onward. 16384 sets isSecureTutkConnection to 1, 32768 sets
        // isSupportDtlsOnoff to 0, 65536 sets isEnableDtls to 1 and 131072 sets isSupportQuickPlay
        // to 0. 262144 sets p2pId to "", 524288 sets hbirdDeviceId to "", 1048576 sets
        // rtspProtocol to "3", 2097152 sets isOverlapped to -1, 4194304 sets isDualTrackRecording
        // to -1 and 8388608 sets playbackSpeed to "". For example, mask 1064960 (16384 plus
        // 1048576) keeps all other arguments. The first fourteen arguments always pass through, so
        // rtspId and rtspPwd are still null-checked, and marker is never read.
        this(deviceId, uid, ddns, ip, rtspTunnelingPort, rtspId, rtspPwd, selected, ddnsPort, rtspPort, ddnsRtspPort, httpQuickPort, httpsQuickPort, rtspQuickPort, (mask & 16384) != 0 ? Integer.valueOf(1) : isSecureTutkConnection, (32768 & mask) != 0 ? Integer.valueOf(0) : isSupportDtlsOnoff, (mask & 65536) != 0 ? Integer.valueOf(1) : isEnableDtls, (mask & 131072) != 0 ? Integer.valueOf(0) : isSupportQuickPlay, (262144 & mask) != 0 ? "" : p2pId, (524288 & mask) != 0 ? "" : hbirdDeviceId, (mask & 1048576) != 0 ? "3" : rtspProtocol, (2097152 & mask) != 0 ? Integer.valueOf(-1) : isOverlapped, (4194304 & mask) != 0 ? Integer.valueOf(-1) : isDualTrackRecording, (mask & 8388608) != 0 ? "" : playbackSpeed);
    }

    /**
     * Accepts null. Like every setter here except setUpdatedAt, it changes a field that equals and
     * hashCode read. A HashMap or HashSet already holding the instance may then fail to find it.
     */
    public final void setDdnsPort(Integer ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public final void setDdnsRtspPort(Integer ddnsRtspPort) {
        this.ddnsRtspPort = ddnsRtspPort;
    }

    /**
     * deviceId is the first term of hashCode, so changing it shifts the whole hash value.
     */
    public final void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public final void setHbirdDeviceId(String hbirdDeviceId) {
        this.hbirdDeviceId = hbirdDeviceId;
    }

    public final void setHttpQuickPort(Integer httpQuickPort) {
        this.httpQuickPort = httpQuickPort;
    }

    public final void setHttpsQuickPort(Integer httpsQuickPort) {
        this.httpsQuickPort = httpsQuickPort;
    }

    /**
     * The only setter that leaves equals and hashCode unaffected.
     */
    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public final void setPlaybackSpeed(String playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    /**
     * Same Intrinsics.checkNotNullParameter call as in the constructor. hashCode reads this field without a null check, so it
     * must stay non-null.
     */
    public final void setRtspId(String rtspId) {
        // The label reported on null is the placeholder "<set-?>", not the field name that the
        // constructor's check reports.
        Intrinsics.checkNotNullParameter(rtspId, "<set-?>");
        this.rtspId = rtspId;
    }

    public final void setRtspPort(Integer rtspPort) {
        this.rtspPort = rtspPort;
    }

    /**
     * Accepts null even though the mask constructor's default for this field is "3". A null here
     * adds 0 to hashCode.
     */
    public final void setRtspProtocol(String rtspProtocol) {
        this.rtspProtocol = rtspProtocol;
    }

    /**
     * Same Intrinsics.checkNotNullParameter call as in the constructor. hashCode reads this field without a null check, so it
     * must stay non-null.
     */
    public final void setRtspPwd(String rtspPwd) {
        Intrinsics.checkNotNullParameter(rtspPwd, "<set-?>");
        this.rtspPwd = rtspPwd;
    }

    public final void setRtspQuickPort(Integer rtspQuickPort) {
        this.rtspQuickPort = rtspQuickPort;
    }

    public final void setRtspTunnelingPort(Integer rtspTunnelingPort) {
        this.rtspTunnelingPort = rtspTunnelingPort;
    }

    public final void setSelected(String selected) {
        this.selected = selected;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setIsDualTrackRecording(Integer isDualTrackRecording) {
        this.isDualTrackRecording = isDualTrackRecording;
    }

    public final void setIsEnableDtls(Integer isEnableDtls) {
        this.isEnableDtls = isEnableDtls;
    }

    public final void setIsOverlapped(Integer isOverlapped) {
        this.isOverlapped = isOverlapped;
    }

    public final void setIsSecureTutkConnection(Integer isSecureTutkConnection) {
        this.isSecureTutkConnection = isSecureTutkConnection;
    }

    public final void setIsSupportDtlsOnoff(Integer isSupportDtlsOnoff) {
        this.isSupportDtlsOnoff = isSupportDtlsOnoff;
    }

    public final void setIsSupportQuickPlay(Integer isSupportQuickPlay) {
        this.isSupportQuickPlay = isSupportQuickPlay;
    }

    public final String getDdns() {
        return this.ddns;
    }

    /**
     * Port getters return the boxed value, which may be null. Unboxing a null result into an int
     * throws a NullPointerException.
     */
    public final Integer getDdnsPort() {
        return this.ddnsPort;
    }

    public final Integer getDdnsRtspPort() {
        return this.ddnsRtspPort;
    }

    public final long getDeviceId() {
        return this.deviceId;
    }

    public final String getHbirdDeviceId() {
        return this.hbirdDeviceId;
    }

    /**
     * Checks identity, then type, then each of the twenty-four constructor fields in declaration
     * order, stopping at the first difference. Two instances that differ only in updatedAt are
     * equal. Because the class is final, the instanceof test keeps the relation symmetric.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionInfoDto)) {
            return false;
        }
        ConnectionInfoDto connectionInfoDto = (ConnectionInfoDto) other;
        if (this.deviceId != connectionInfoDto.deviceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, connectionInfoDto.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ddns, connectionInfoDto.ddns)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ip, connectionInfoDto.ip)) {
            return false;
        }
        // Intrinsics.areEqual compares boxed Integers by value, not by reference. Two separately
        // boxed 8080 values therefore match, and null matches only null.
        if (!Intrinsics.areEqual(this.rtspTunnelingPort, connectionInfoDto.rtspTunnelingPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtspId, connectionInfoDto.rtspId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtspPwd, connectionInfoDto.rtspPwd)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selected, connectionInfoDto.selected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ddnsPort, connectionInfoDto.ddnsPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtspPort, connectionInfoDto.rtspPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ddnsRtspPort, connectionInfoDto.ddnsRtspPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpQuickPort, connectionInfoDto.httpQuickPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpsQuickPort, connectionInfoDto.httpsQuickPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtspQuickPort, connectionInfoDto.rtspQuickPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isSecureTutkConnection, connectionInfoDto.isSecureTutkConnection)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isSupportDtlsOnoff, connectionInfoDto.isSupportDtlsOnoff)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isEnableDtls, connectionInfoDto.isEnableDtls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isSupportQuickPlay, connectionInfoDto.isSupportQuickPlay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.p2pId, connectionInfoDto.p2pId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hbirdDeviceId, connectionInfoDto.hbirdDeviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtspProtocol, connectionInfoDto.rtspProtocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOverlapped, connectionInfoDto.isOverlapped)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isDualTrackRecording, connectionInfoDto.isDualTrackRecording)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playbackSpeed, connectionInfoDto.playbackSpeed)) {
            return false;
        }
        return true;
    }

    public final Integer getHttpQuickPort() {
        return this.httpQuickPort;
    }

    public final Integer getHttpsQuickPort() {
        return this.httpsQuickPort;
    }

    /**
     * Returns 0 until setUpdatedAt is called.
     */
    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Builds the hash as h = h * 31 + fieldHash over the same fields, in the same order, that
     * equals compares, so equal instances hash alike. A null field contributes 0. For example,
     * with deviceId 5 and uid null, the running value is 5 * 31 = 155, then (155 + 0) * 31 = 4805
     * before ddns is added. Int overflow simply wraps.
     */
    public int hashCode() {
        int withDeviceId = Long.hashCode(this.deviceId) * 31;
        String uid = this.uid;
        int withUid = (withDeviceId + (uid == null ? 0 : uid.hashCode())) * 31;
        String ddns = this.ddns;
        int withDdns = (withUid + (ddns == null ? 0 : ddns.hashCode())) * 31;
        String ip = this.ip;
        int withIp = (withDdns + (ip == null ? 0 : ip.hashCode())) * 31;
        Integer rtspTunnelingPort = this.rtspTunnelingPort;
        // rtspId and rtspPwd are folded in without null checks, relying on the guards in the
        // constructor and in their setters.
        int withRtspPwd = (((((withIp + (rtspTunnelingPort == null ? 0 : rtspTunnelingPort.hashCode())) * 31) + this.rtspId.hashCode()) * 31) + this.rtspPwd.hashCode()) * 31;
        String selected = this.selected;
        int withSelected = (withRtspPwd + (selected == null ? 0 : selected.hashCode())) * 31;
        Integer ddnsPort = this.ddnsPort;
        int withDdnsPort = (withSelected + (ddnsPort == null ? 0 : ddnsPort.hashCode())) * 31;
        Integer rtspPort = this.rtspPort;
        int withRtspPort = (withDdnsPort + (rtspPort == null ? 0 : rtspPort.hashCode())) * 31;
        Integer ddnsRtspPort = this.ddnsRtspPort;
        int withDdnsRtspPort = (withRtspPort + (ddnsRtspPort == null ? 0 : ddnsRtspPort.hashCode())) * 31;
        Integer httpQuickPort = this.httpQuickPort;
        int withHttpQuickPort = (withDdnsRtspPort + (httpQuickPort == null ? 0 : httpQuickPort.hashCode())) * 31;
        Integer httpsQuickPort = this.httpsQuickPort;
        int withHttpsQuickPort = (withHttpQuickPort + (httpsQuickPort == null ? 0 : httpsQuickPort.hashCode())) * 31;
        Integer rtspQuickPort = this.rtspQuickPort;
        int withRtspQuickPort = (withHttpsQuickPort + (rtspQuickPort == null ? 0 : rtspQuickPort.hashCode())) * 31;
        Integer isSecureTutkConnection = this.isSecureTutkConnection;
        int withSecureTutkConnection = (withRtspQuickPort + (isSecureTutkConnection == null ? 0 : isSecureTutkConnection.hashCode())) * 31;
        Integer isSupportDtlsOnoff = this.isSupportDtlsOnoff;
        int withSupportDtlsOnoff = (withSecureTutkConnection + (isSupportDtlsOnoff == null ? 0 : isSupportDtlsOnoff.hashCode())) * 31;
        Integer isEnableDtls = this.isEnableDtls;
        int withEnableDtls = (withSupportDtlsOnoff + (isEnableDtls == null ? 0 : isEnableDtls.hashCode())) * 31;
        Integer isSupportQuickPlay = this.isSupportQuickPlay;
        int withSupportQuickPlay = (withEnableDtls + (isSupportQuickPlay == null ? 0 : isSupportQuickPlay.hashCode())) * 31;
        String p2pId = this.p2pId;
        int withP2pId = (withSupportQuickPlay + (p2pId == null ? 0 : p2pId.hashCode())) * 31;
        String hbirdDeviceId = this.hbirdDeviceId;
        int withHbirdDeviceId = (withP2pId + (hbirdDeviceId == null ? 0 : hbirdDeviceId.hashCode())) * 31;
        String rtspProtocol = this.rtspProtocol;
        int withRtspProtocol = (withHbirdDeviceId + (rtspProtocol == null ? 0 : rtspProtocol.hashCode())) * 31;
        Integer isOverlapped = this.isOverlapped;
        int withOverlapped = (withRtspProtocol + (isOverlapped == null ? 0 : isOverlapped.hashCode())) * 31;
        Integer isDualTrackRecording = this.isDualTrackRecording;
        int withDualTrackRecording = (withOverlapped + (isDualTrackRecording == null ? 0 : isDualTrackRecording.hashCode())) * 31;
        String playbackSpeed = this.playbackSpeed;
        // The last field is added without a trailing multiply by 31.
        return withDualTrackRecording + (playbackSpeed != null ? playbackSpeed.hashCode() : 0);
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getP2pId() {
        return this.p2pId;
    }

    public final String getPlaybackSpeed() {
        return this.playbackSpeed;
    }

    public final String getRtspId() {
        return this.rtspId;
    }

    public final Integer getRtspPort() {
        return this.rtspPort;
    }

    public final String getRtspProtocol() {
        return this.rtspProtocol;
    }

    public final String getRtspPwd() {
        return this.rtspPwd;
    }

    public final Integer getRtspQuickPort() {
        return this.rtspQuickPort;
    }

    public final Integer getRtspTunnelingPort() {
        return this.rtspTunnelingPort;
    }

    public final String getSelected() {
        return this.selected;
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * Copies each field into a local, then prints them as label=value pairs in declaration order
     * under snake_case labels. updatedAt is omitted, and null fields print as "null".
     */
    public String toString() {
        long deviceId = this.deviceId;
        String uid = this.uid;
        String ddns = this.ddns;
        String ip = this.ip;
        Integer rtspTunnelingPort = this.rtspTunnelingPort;
        String rtspId = this.rtspId;
        String rtspPwd = this.rtspPwd;
        String selected = this.selected;
        Integer ddnsPort = this.ddnsPort;
        Integer rtspPort = this.rtspPort;
        Integer ddnsRtspPort = this.ddnsRtspPort;
        Integer httpQuickPort = this.httpQuickPort;
        Integer httpsQuickPort = this.httpsQuickPort;
        Integer rtspQuickPort = this.rtspQuickPort;
        Integer isSecureTutkConnection = this.isSecureTutkConnection;
        Integer isSupportDtlsOnoff = this.isSupportDtlsOnoff;
        Integer isEnableDtls = this.isEnableDtls;
        Integer isSupportQuickPlay = this.isSupportQuickPlay;
        String p2pId = this.p2pId;
        String hbirdDeviceId = this.hbirdDeviceId;
        String rtspProtocol = this.rtspProtocol;
        Integer isOverlapped = this.isOverlapped;
        Integer isDualTrackRecording = this.isDualTrackRecording;
        String playbackSpeed = this.playbackSpeed;
        return "ConnectionInfoDto(device_id=" + deviceId + ", uid=" + uid + ", ddns=" + ddns + ", ip=" + ip + ", rtsp_tunneling_port=" + rtspTunnelingPort + ", rtsp_id=" + rtspId + ", rtsp_pwd=" + rtspPwd + ", selected=" + selected + ", ddns_port=" + ddnsPort + ", rtsp_port=" + rtspPort + ", ddns_rtsp_port=" + ddnsRtspPort + ", http_quick_port=" + httpQuickPort + ", https_quick_port=" + httpsQuickPort + ", rtsp_quick_port=" + rtspQuickPort + ", is_secure_tutk_connection=" + isSecureTutkConnection + ", is_support_dtls_onoff=" + isSupportDtlsOnoff + ", is_enable_dtls=" + isEnableDtls + ", is_support_quick_play=" + isSupportQuickPlay + ", p2p_id=" + p2pId + ", hbird_device_id=" + hbirdDeviceId + ", rtsp_protocol=" + rtspProtocol + ", is_overlapped=" + isOverlapped + ", is_dual_track_recording=" + isDualTrackRecording + ", playback_speed=" + playbackSpeed + ")";
    }

    public final Integer getIsDualTrackRecording() {
        return this.isDualTrackRecording;
    }

    public final Integer getIsEnableDtls() {
        return this.isEnableDtls;
    }

    public final Integer getIsOverlapped() {
        return this.isOverlapped;
    }

    public final Integer getIsSecureTutkConnection() {
        return this.isSecureTutkConnection;
    }

    public final Integer getIsSupportDtlsOnoff() {
        return this.isSupportDtlsOnoff;
    }

    public final Integer getIsSupportQuickPlay() {
        return this.isSupportQuickPlay;
    }

    /**
     * Accepts null. ddns is the third term of both equals and hashCode.
     */
    public final void setDdns(String ddns) {
        this.ddns = ddns;
    }
}
