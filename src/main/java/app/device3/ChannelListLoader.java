package app.device3;

import device.DeviceType;

import java.util.ArrayList;
import java.util.List;

import app.net.ResponseHandler;

import app.garbevan.profile.GarbevanCamera;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

/**
 * 장치의 채널 목록을 로드하고 재생 세션을 초기화한다.
 *
 * 멀티채널 장치: channelCount 만큼 PlaybackSession 생성
 * 단채널 장치: 1개 세션만 생성
 *
 * DeviceType: 채널 수를 기반으로 NWC/MDC 구분 (ENCODER는 유지)
 */
public class ChannelListLoader {

    DeviceSession settings;
    GarbevanCamera device;

    boolean multiChannel; // 멀티채널 모드 활성화 여부
    boolean autoRefresh;

    public ChannelListLoader(GarbevanCamera device, DeviceSession settings, boolean multiChannel,
        boolean autoRefresh) {
        this.device = device;
        this.settings = settings;
        this.multiChannel = multiChannel;
        this.autoRefresh = autoRefresh;
    }

    /**
     * 채널 목록 로드 및 세션 생성.
     */
    public void loadChannels(ResponseHandler<List<PlaybackSession>> handler) {

        // DeviceType 결정
        if (settings.channelCount == 1 && settings.channelStart == 0) {
            // One channel starting at 0 counts as NWC. Any other layout becomes MDC, unless the
            // type is already ENCODER, which is kept.
            settings.deviceType = DeviceType.NWC;
        } else if (!settings.deviceType.equals(DeviceType.ENCODER)) {
            settings.deviceType = DeviceType.MDC;
        }

        List<PlaybackSession> result = new ArrayList<>();

        // 채널 수 결정 (단채널이면 1개만)
        int channelCount = settings.channelCount;
        // Zero channels, or multi-channel mode off, still yields one session, so the handler never
        // gets an empty list here.
        if (channelCount == 0 || !multiChannel) {
            channelCount = 1;
        }

        // PlaybackSession 생성
        for (int channelId = 0; channelId < channelCount; channelId++) {
            // Names are one-based and zero-padded: index 0 gives "CH 01" and index 11 gives "CH
            // 12".
            result.add(new PlaybackSession.Builder()
                .setName(String.format("CH %02d", (channelId + 1)))
                .setStreamType(channelId)
                .setPlaybackTime(settings.deviceId)
                .setMuted(autoRefresh)
                .setAudioEnabled(false)
                .build());
        }

        // The handler is called directly, before this method returns.
        handler.onItem(result);
    }

}
