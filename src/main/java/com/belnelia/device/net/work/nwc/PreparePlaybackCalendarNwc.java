/*
 * Checks whether the session's channel has a recording on the start date. It uses a monthly
 * calendar that is fetched once per year-month and kept in session.calendarCache. When the month
 * is not cached, a calendarsearch request stores the result under its YM_DASH key and the final
 * handler runs the day check; when it is cached, the check runs at once. The day check finds the
 * channel's result string and reads the character for the day, succeeding with the whole string
 * when that character is '1'.
 */
package com.belnelia.device.net.work.nwc;

import android.content.Context;

import androidx.work.WorkerParameters;

import cache.AttributeCache;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.DateUtil;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;

import device.ConnectionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 캘린더에서 해당 날짜의 녹화 존재여부를 확인하는 레쿼스트
 */
public class PreparePlaybackCalendarNwc extends BaseWorker {
    
    public PreparePlaybackCalendarNwc(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Days are 1-based and the string is 0-based, so day 3 reads index 2: for "0010" that is '1',
     * meaning the day has a recording. The string must have at least day characters, or charAt
     * throws.
     */
    private boolean hasRecordOnDay(String calendar, int day) {
        char value = calendar.charAt(day - 1);
        return value == '1';
    }
    /**
     * Requires an entry for yearMonth in session.calendarCache. The first result whose Channel matches
     * is used. If no channel matches, the worker fails with PLAYBACK_NOT_EXIST.
     */
    private void checkCalendarDay(final PlaybackSession session, final String yearMonth, int day) {
        List<GarbevanRecordingCalendarSearch.CalenderSearchResult> items = session.calendarCache.get(yearMonth).CalenderSearchResults;
        String calendar = null;
        for(GarbevanRecordingCalendarSearch.CalenderSearchResult item : items) {
            if(item.Channel == session.channelNumber) {
                calendar = item.Result;
                break;
            }
        }
        
        if(calendar == null || !hasRecordOnDay(calendar, day)) {
            sendFail(WiseError.PLAYBACK_NOT_EXIST);
        } else {
            sendSuccess(calendar);
        }
    }
    
    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession session) {
        final AttributeCache cache = getDeviceData();
        // The start and end dates are stored on the session before anything else, even when no
        // start calendar is available below.
        session.setCredentials(getStartDate(), getEndDate());
    
        Calendar calendar = getStartCalendar();
        // With no start calendar, the method returns without calling sendSuccess or sendFail.
        if(calendar == null) return "";
        
        // Calendar.DATE is the day of the month, 1 to 31, which matches the 1-based index used by
        // hasRecordOnDay.
        final int day = calendar.get(Calendar.DATE);
        // This YM_DASH string is both the session.calendarCache key and the Month parameter, so both
        // must use the same format.
        final String yearMonth = DateUtil.getDate(getStartCalendar(), DateUtil.FORMAT.YM_DASH);
        if (session.calendarCache.get(yearMonth) == null) {
    
            ApiEndpoint endpoint = ApiEndpoint.calendarsearch;
            String path = endpoint.getPath();
            int channel = session.channelNumber;
            final String finalYearMonth = yearMonth;
            
            ArrayList<ResponseHandler> handlers = new ArrayList<>();
            RequestChain chain = new RequestChain();
            chain.init(device);
            chain.addNamedRequest(path + "&Month=" + finalYearMonth + "&ChannelIDList=" + channel, endpoint);
            handlers.add(new ResponseHandler<GarbevanRecordingCalendarSearch>() {
                @Override
                public void onError(WiseError error) {
                    // An error on the calendar request itself is only logged; the final handler's
                    // onError decides the result.
                    LOG.e(error);
                }
                
                @Override
                public void onItem(GarbevanRecordingCalendarSearch data) {
                    device.deviceModel.notifyListeners(data);
                    // The result is stored under the same key looked up above, so a later run for
                    // this month skips the request.
                    session.calendarCache.put(finalYearMonth, data);
                }
            });
            
            handlers.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    // Every chain error is reported as PLAYBACK_NOT_EXIST rather than as the
                    // original error.
                    PreparePlaybackCalendarNwc.this.sendFail(WiseError.PLAYBACK_NOT_EXIST);
                }
                
                @Override
                public void onItem(Object responseData) {
                    // The gate is cache.calendarSearch, while the day check reads the
                    // session.calendarCache entry stored above.
                    if(cache.calendarSearch == null) {
                        PreparePlaybackCalendarNwc.this.sendFail(WiseError.NETWORK_HTTP_ERROR);
                    } else {
                        checkCalendarDay(session, finalYearMonth, day);
                    }
                }
            });
            
            if (device.connectionType.equals(ConnectionType.UID)) {
                chain.executeList(handlers);
            } else {
                chain.executeAllList(handlers);
            }
        } else {
            // For a cached month, the day check runs synchronously and sends the result before
            // this method returns.
            checkCalendarDay(session, yearMonth, day);
        }
        
        return "";
    }
}
