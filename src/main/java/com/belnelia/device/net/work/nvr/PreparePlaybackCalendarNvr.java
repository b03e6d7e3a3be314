/*
 * Checks whether the session's channel has recordings on the worker's start day, using a per-month
 * calendar kept in liveSession.calendarCache. executeWork derives the month key and day from the
 * start calendar. It then either requests the month's calendar search or, if that month is cached,
 * goes straight to resolveDayResult, which sends the day string or an error.
 */
package com.belnelia.device.net.work.nvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.DateUtil;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;

import java.util.ArrayList;
import java.util.Calendar;

public class PreparePlaybackCalendarNvr extends BaseWorker {
    public PreparePlaybackCalendarNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    private boolean isDayMarked(String resultString, int day) {
        // The result string holds one character per day, with day 1 at index 0, so day 3 checks
        // the third character; the caller ensures the string is at least day characters long.
        return resultString.charAt(day - 1) == '1';
    }

    private void resolveDayResult(final PlaybackSession liveSession,
                                  String month, int dayOfMonth) {
        if (liveSession.calendarCache.get(month) == null) {
            sendFail(WiseError.NETWORK_HTTP_ERROR);
            return;
        }
        String result = null;
        for (GarbevanRecordingCalendarSearch.CalenderSearchResult channelResult :
                liveSession.calendarCache.get(month).CalenderSearchResults) {
            if (channelResult.Channel == liveSession.channelNumber) {
                result = channelResult.Result;
                break;
            }
        }
        // For example, day 31 with a 30-character string is an HTTP error, while day 3 with "0010"
        // succeeds and sends the whole string, and "0000" gives PLAYBACK_NOT_EXIST.
        if (result != null && result.length() >= dayOfMonth) {
            if (isDayMarked(result, dayOfMonth)) {
                sendSuccess(result);
            } else {
                sendFail(WiseError.PLAYBACK_NOT_EXIST);
            }
        } else {
            sendFail(WiseError.NETWORK_HTTP_ERROR);
        }
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        getDeviceData();
        liveSession.setCredentials(getStartDate(), getEndDate());
        Calendar startCalendar = getStartCalendar();
        // Without a start calendar the method returns before any request or result.
        if (startCalendar == null) {
            return "";
        }
        int dayOfMonth = startCalendar.get(Calendar.DATE);
        final String month = DateUtil.getDate(getStartCalendar(), DateUtil.FORMAT.YM_DASH);
        // The cache is keyed by month alone, so a later day in the same month reuses the stored
        // search.
        if (liveSession.calendarCache.get(month) == null) {
            ApiEndpoint endpoint = ApiEndpoint.calendarsearch;
            final String path = endpoint.getPath() + "&Month=" + month + "&ChannelIDList=" + liveSession.channelNumber;
            RequestChain request = new RequestChain()
                    .init(deviceSession)
                    .addNamedRequest(path, endpoint);
            ArrayList<ResponseHandler> queue = new ArrayList<>();
            queue.add(new ResponseHandler<GarbevanRecordingCalendarSearch>() {
                @Override
                public void onItem(GarbevanRecordingCalendarSearch result) {
                    deviceSession.deviceModel.notifyListeners(result);
                    liveSession.calendarCache.put(month, result);
                }
            });
            queue.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    sendFail(error);
                }

                @Override
                public void onItem(Object o) {
                    // The calendar handler stores the month's result before this runs; if nothing
                    // was stored, resolveDayResult sends an HTTP error.
                    resolveDayResult(liveSession, month, dayOfMonth);
                }
            });
            if (deviceSession.connectionType.equals(ConnectionType.UID)) {
                request.executeList(queue);
            } else {
                request.executeAllList(queue);
            }
        } else {
            resolveDayResult(liveSession, month, dayOfMonth);
        }
        return "";
    }
}
