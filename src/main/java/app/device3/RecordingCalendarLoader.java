/*
 * Fetches one month's recording calendar result for the session's channel. One request chain
 * fetches storage info, stored on the camera object, and the month's calendar search, stored on
 * the camera and cached per month on the session. A final handler then picks this channel's entry
 * from the cache and passes its Result string to the caller. A missing cache entry, or no entry
 * for the channel, gives NETWORK_NO_DATA.
 */
package app.device3;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.DateUtil;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo;

import device.ConnectionType;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import java.util.Calendar;

import app.net.ResponseHandler;

import app.garbevan.profile.GarbevanCamera;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

/**
 * 월간 녹화 캘린더와 저장장치 정보를 조회한다.
 *
 * 조회 항목: 저장장치 정보, 월간 녹화 정보
 * 결과: 해당 채널의 월간 녹화 결과 문자열
 *
 * 캐시: PlaybackSession.calendarCache (월별)
 */
public class RecordingCalendarLoader {

    DeviceSession settings;
    GarbevanCamera device;
    PlaybackSession context;

    public RecordingCalendarLoader(GarbevanCamera device, PlaybackSession context) {
        this.device = device;
        this.settings = context.device;
        this.context = context;
    }

    /**
     * 월간 녹화 캘린더 정보 조회.
     */
    public void load(Calendar calendar, ResponseHandler<String> handler) {

        ApiEndpoint calendarEndpoint = ApiEndpoint.calendarsearch;
        String endpoint = calendarEndpoint.getPath();

        // 파라미터 구성
        // - Month: YYYY-MM 형식
        // - ChannelIDList: 현재 세션의 채널
        String month = DateUtil.getDate(calendar, DateUtil.FORMAT.YM_DASH);
        int channelId = context.channelNumber;
        // The month and channel are appended to the calendar search path as query parameters; for
        // channel 2 the path ends with "&ChannelIDList=2". The same month string is the cache key
        // used below.
        endpoint += "&Month=" + month + "&ChannelIDList=" + channelId;

        RequestChain chain = new RequestChain()
            .init(settings)
            .addRequest(ApiEndpoint.storageinfo)
            .addNamedRequest(endpoint, calendarEndpoint);

        ResponseHandler[] handler_array = new ResponseHandler[] {
            new ResponseHandler<GarbevanSystemStorageInfo>() {
                @Override
                public void onItem(GarbevanSystemStorageInfo v) {
                    device.storageInfo = v;
                }
            },
            new ResponseHandler<GarbevanRecordingCalendarSearch>() {
                @Override
                public void onItem(GarbevanRecordingCalendarSearch search) {
                    // 캘린더 결과 저장 및 캐시
                    device.calendarSearch = search;
                    // The cache is keyed by the month string, so a later load of the same month on
                    // this session replaces the earlier entry.
                    context.calendarCache.put(month, search);
                }
            },
            new ResponseHandler() {
                @Override
                public void onItem(Object obj) {
                    // The result is read back from the cache by month rather than from a reply
                    // object, so this handler sees whatever entry was stored for that month; a
                    // null entry ends with NETWORK_NO_DATA.
                    GarbevanRecordingCalendarSearch search = context.calendarCache.get(month);
                    String result = null;

                    if(search != null) {
                        // The result of the first entry whose Channel equals the session's channel
                        // number (the one requested) is used. No matching entry gives NETWORK_NO_DATA.
                        for(GarbevanRecordingCalendarSearch.CalenderSearchResult calendar: search.CalenderSearchResults) {
                            if(calendar.Channel == context.channelNumber) {
                                result = calendar.Result;
                                break;
                            }
                        }
                    } else {
                        // 녹화 정보 없음
                        handler.onError(WiseError.NETWORK_NO_DATA);
                        return;
                    }

                    if(result == null) {
                        handler.onError(WiseError.NETWORK_NO_DATA);
                    } else {
                        handler.onItem(result);
                    }
                }

                @Override
                public void onError(WiseError errorCode) {
                    // Only this final handler overrides onError, forwarding the error code
                    // unchanged to the caller.
                    handler.onError(errorCode);
                }
            }
        };

        // UID connections run the chain with execute and all others with executeAll, as in the
        // device info loader.
        if(settings.connectionType.equals(ConnectionType.UID)) {
            chain.execute(handler_array);
        } else
            chain.executeAll(handler_array);
    }

}
