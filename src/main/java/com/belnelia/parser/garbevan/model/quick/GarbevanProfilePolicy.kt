package com.belnelia.parser.garbevan.model.quick

import com.google.gson.annotations.SerializedName
import com.belnelia.parser.base.BaseModel

import java.util.ArrayList

/**
 * 프로파일 정책 조회
 */
data class GarbevanProfilePolicy(
    @SerializedName("Policy")
    val policys: ArrayList<Policy>
) : BaseModel() {
    /**
     * One entry of the "Policy" array, pairing a channel number with its profile policy and its
     * list of profiles.
     */
    data class Policy(
        @SerializedName("Channel")
        val Channel: Int,

        @SerializedName("VideoProfilePolicy")
        val videoProfilePolicy: VideoProfilePolicy,

        @SerializedName("Profiles")
        val profiles: ArrayList<Profile>,
    )

    /**
     * Network, live and record profile numbers, read as integers from "VideoProfilePolicy".
     */
    data class VideoProfilePolicy(
        @SerializedName("NetworkProfile")
        val networkProfile: Int, //네트워크

        @SerializedName("LiveProfile")
        val liveProfile: Int, //라이브

        @SerializedName("RecordProfile")
        val recordProfile: Int //레코드
    )

    /**
     * One profile's settings. Every parameter has a default, so Gson builds it through the no-arg
     * constructor and a key the response lacks keeps its default, such as ViewModeType "OverView".
     * H264, H265, MPEG4 and MJPEG stay null unless the response carries that key, and they are var
     * so they can be set after parsing.
     */
    data class Profile(
        @SerializedName("Profile")
        val profile: Int = 0,

        @SerializedName("Name")
        val name: String = "",

        @SerializedName("EncodingType")
        val encodingType: String = "", //코덱 옵션
        @SerializedName("Resolution")
        val resolution: String = "", //해상도 옵션
        @SerializedName("FrameRate")
        val frameRate: Int = 0, //프레임레이트 옵션
        @SerializedName("CompressionLevel")
        val compressionLevel: Int = 0, //화질 옵션
        @SerializedName("Bitrate")
        val bitrate: Int = 0, //비트레이트
        @SerializedName("AudioInputEnable")
        val audioInputEnable: Boolean = false, //음성

        @SerializedName("ViewModeType")
        val viewModeType: String = "OverView",
        @SerializedName("IsDigitalPTZProfile")
        val isDigitalPTZProfile: Boolean = false,
        @SerializedName("IsFixedProfile")
        val isFixedProfile: Boolean = false,
        @SerializedName("H264")  var H264: Codec? = null,
        @SerializedName("H265")  var H265: Codec? = null,
        @SerializedName("MPEG4") var MPEG4: Codec? = null,
        @SerializedName("MJPEG") var MJPEG: Codec? = null
    )

    /**
     * Codec detail kept as the raw strings from the response.
     */
    data class Codec(
        @SerializedName("Profile")
        val profile: String,
        @SerializedName("BitrateControlType")
        val bitrateControlType: String
    )
}
