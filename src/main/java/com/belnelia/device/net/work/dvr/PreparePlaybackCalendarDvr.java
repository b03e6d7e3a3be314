/*
 * Worker that asks the DVR for one channel's calendar data for the year and month of DATE_START.
 * It always sends one named calendar request, whose path buildCalendarUrl builds from the channel
 * number and the parsed start date. The response goes to deviceModel.notifyListeners. The work
 * then succeeds with the calendar list held in the login info's calendar field, or fails with
 * NETWORK_NO_DATA when that field or its list is null.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.DateUtil;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiSearchSdkCalendar;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.garbevan.cgi.BaseCommandCGI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.net.ResponseHandler;

public class PreparePlaybackCalendarDvr extends BaseWorker {
    public PreparePlaybackCalendarDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Calendar getStartCalendar() {
        // DATE_START here holds only a date, so the base class's date-and-time pattern is replaced
        // by yyyyMMdd, read in the default time zone. A null or unparseable value returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            String calendarTime = getStartDate();
            if (calendarTime != null) {
                Date calendarDate = formatter.parse(calendarTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(calendarDate);
                return calendar;
            }
            return null;
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession channel) {
        final BaseCommandCGI cgi = getLoginInfo();
        final RequestChain chain = new RequestChain();
        chain.init(device);
        final ArrayList<ResponseHandler> handlers = new ArrayList<>();
        // buildCalendarUrl runs while the chain is being built, so DATE_START is read before any
        // request is sent.
        chain.addNamedRequest(buildCalendarUrl(device, channel), ApiEndpoint.cgiDvrCalendar);
        handlers.add(new ResponseHandler<CgiSearchSdkCalendar>() {
            @Override
            public void onItem(CgiSearchSdkCalendar calendar) {
                device.deviceModel.notifyListeners(calendar);
            }
        });
        handlers.add(new ResponseHandler() {
            @Override
            public void onItem(Object o) {
                // Success depends on cgi.calendar and its calendar list being set, not on the
                // argument o.
                CgiSearchSdkCalendar searchCalendar = cgi.calendar;
                if (searchCalendar != null && searchCalendar.calendar != null) {
                    PreparePlaybackCalendarDvr.this.sendSuccess(cgi.calendar.calendar);
                } else {
                    PreparePlaybackCalendarDvr.this.sendFail(WiseError.NETWORK_NO_DATA);
                }
            }

            @Override
            public void onError(WiseError error) {
                PreparePlaybackCalendarDvr.this.sendFail(error);
            }
        });
        chain.executeAllList(handlers);
        return chain;
    }

    public String buildCalendarUrl(DeviceSession device, PlaybackSession channel) {
        StringBuilder builder = new StringBuilder();
        // For channelNumber 2 the loop appends 001, giving &ch=001, and channel 0 gives &ch=1.
        builder.append(ApiEndpoint.cgiDvrCalendar.getPath()).append("&ch=");
        // channel mask: "0" for each lower channel, "1" for the selected one
        for (int i = 0; i <= channel.channelNumber; i++) {
            builder.append(i == channel.channelNumber ? "1" : "0");
        }
        // getStartCalendar parses DATE_START again for each of the two fields.
        String year = DateUtil.getDate(getStartCalendar(), DateUtil.FORMAT.Y);
        String month = DateUtil.getDate(getStartCalendar(), DateUtil.FORMAT.m);
        return builder.append("&year=").append(year).append("&month=").append(month).toString();
    }
}
