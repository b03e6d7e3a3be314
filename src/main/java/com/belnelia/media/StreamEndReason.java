package com.belnelia.media;

/**
 * Reasons a stream ended. Constant order fixes ordinal(), so new values go at the end if ordinals
 * are stored.
 */
public enum StreamEndReason {
    NONE,
    UNKNOWN,
    BY_USER,
    TIME_OUT,
    DECODING_TIME_OUT,
    CMD_USER_TIME_OUT,          // 요청한 명령어에 응답이 오지 않았다.
    RESOURCE_BUSY,
    RECEVIED_REJECT,        // 요청한 명령어에 대한 응답을 받았는데 REJECT를 받았다.
    RELAY_EXPIRED,              // 릴레이에서 세션 종료(시간 초과)
    PERMISSION_DENIED,          // 사용자 권한 불충분
    PROFILE_CHANGED,
    RTSP_PRIVACY_MODE,          // 프라이버시 모드
    RTSP_ERROR,
    SERVICE_UNAVAILABLE,
    PLAYBACK_FINISHED,
    ALREADY_BEING_USED,         // 이미 사용되고 있습니다
    PLAY_COMPLETED,
    OVER_MAX_RESOLUTION,        // 디바이스 최대 해상도 초과
    DECODER_CHANGE,             // 디코더를 변경하기 위해 영상 재생 중지
    NETWORK_ERROR,

    VIDEO_OFF,              // RTSP VIDEO OFF
    VIDEO_COVERT,           // VIDEO COVERT
    VIDEO_DEACTIVE,         // VIDEO DEACTIVE
    VIDEO_LOSS,             // VIDEO LOSS

    USER_FULL
}
