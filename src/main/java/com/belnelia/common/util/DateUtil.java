/*
 * Formats dates and times as strings, using either the FORMAT patterns or a caller's pattern. Each
 * call builds a fresh SimpleDateFormat in the default locale, so no formatter is shared between
 * threads. It also uses the default time zone unless one is given. The millisecond variants wrap
 * the value in a Date, treating it as epoch time.
 */
package com.belnelia.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static String getDate(DateUtil.FORMAT format) {
        return DateUtil.getDate(format, new Date());
    }

    public static String getDate(DateUtil.FORMAT format, Date date) {
        return new SimpleDateFormat(format.getFormat()).format(date);
    }

    public static String getDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getDate(Calendar calendar) {
        return DateUtil.getDate(calendar, FORMAT.YMD_HMS, null);
    }

    public static String getDate(Calendar calendar, DateUtil.FORMAT format) {
        return DateUtil.getDate(calendar, format, null);
    }

    /**
     * A non-blank timeZone is set on the caller's Calendar itself, so the change persists after
     * the call. An unrecognised ID falls back to GMT. Handing the calendar to the formatter makes
     * the output follow that zone.
     */
    public static String getDate(Calendar calendar, DateUtil.FORMAT format, String timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat(format.getFormat());
        if (!StringUtils.isEmpty(timeZone)) {
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        formatter.setCalendar(calendar);
        return formatter.format(calendar.getTime());
    }

    public static String getDateTime(long millis) {
        return new SimpleDateFormat(FORMAT.YMD_HMS.getFormat()).format(new Date(millis));
    }

    public static String getFileName(String extension) {
        return String.format("%s.%s", DateUtil.getDate(FORMAT.YMD_FILENAME), extension);
    }

    /**
     * Produces names shaped like prefix_yyyyMMdd_HHmmss.ext from the current local time. Two calls
     * within the same second yield the same name.
     */
    public static String getFileName(String prefix, String extension) {
        return String.format("%s_%s.%s", prefix, DateUtil.getDate(FORMAT.YMD_FILENAME), extension);
    }

    /**
     * Formats clock time, not a duration: 65000 gives 01:05:000 only when the default zone's
     * offset is a whole number of hours.
     */
    public static String getSecond(long millis) {
        return new SimpleDateFormat(FORMAT.MSS.getFormat()).format(new Date(millis));
    }

    public static String getTime(long millis) {
        return new SimpleDateFormat(FORMAT.HMSS.getFormat()).format(new Date(millis));
    }


    public enum FORMAT {
        Y("yyyy"),
        m("MM"),
        d("dd"),
        YM_DASH("yyyy-MM"),
        YMD("yyyyMMdd"),
        YMD_DASH("yyyy-MM-dd"),
        YMD_DOT("yyyy.MM.dd"),
        YMD_HM("yyyy-MM-dd HH:mm"),
        YMD_HMS("yyyy-MM-dd HH:mm:ss"),
        YMD_FILENAME("yyyyMMdd_HHmmss"),
        YMD_HMS_TIMEZONE("yyyyMMdd'T'HHmmss'Z'"),
        HMSS("HH:mm:ss:SSS"),
        MSS("mm:ss:SSS");

        private String format;

        FORMAT(String format) {
            this.format = format;
        }

        public String getFormat() {
            return format;
        }

    }

}
