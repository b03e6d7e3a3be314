/*
 * Turns daylight-saving rule strings into Date values and an offset string into milliseconds.
 * getDstDate reads POSIX-style rules such as "M3.2.0/2" from the second and third comma-separated
 * fields. getGarbevanDstDate reads a zero-based "month/week/dayOfWeek/hour" rule. Both date
 * methods take the year from the first four characters of the time string, compute in the default
 * time zone, and return null on any parse or index error; parseGarbevanOffset throws instead.
 */
package app.proxy;

import com.belnelia.common.log.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    // Returns the hour part after the first "/" of a rule, or the standard default "2" (02:00) if
    // there is none
    private static String extractZone(String timeZone) {
        String[] aTimeZone = timeZone.split("/");
        if ( aTimeZone.length < 2 || (aTimeZone[1] == null) || "".equals(aTimeZone[1])) {
            return "2";
        }
        // Example: "M3.2.0/2:30" gives "2", since minutes are ignored.
        if ( aTimeZone[1].contains(":")) {
            return aTimeZone[1].split(":")[0];
        } else {
            return aTimeZone[1];
        }
    }

    // Parses a "month/week/dayOfWeek/hour" dst rule (garbevan) for the year of the given time
    public static Date getGarbevanDstDate(String currTimeStr, String timeZone) {
        try {

            String year = currTimeStr.substring(0,4);

            String[] aTimeZone = timeZone.split("/");

            Calendar calendar = Calendar.getInstance(Locale.US);

            int yearInt = Integer.parseInt(year);
            int monthInt = Integer.parseInt(aTimeZone[0]);
            int sundayFirstInt = Integer.parseInt(aTimeZone[1]);
            int dayOfWeekInt = Integer.parseInt(aTimeZone[2]);
            int timeInt = Integer.parseInt(aTimeZone[3]);
            // Month is already zero-based like Calendar.MONTH, but week and weekday are shifted
            // up: weekday 0 becomes Calendar's Sunday (1), and week 0 becomes the first calendar
            // row.
            dayOfWeekInt++;
            sundayFirstInt++;

            calendar.set(Calendar.YEAR, yearInt);
            calendar.set(Calendar.MONTH, monthInt);
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            // Example: a month starting on Wednesday (4) with weekday 0 gives target 1. Since 4 >
            // 1, the week becomes 2, the first row holding a Sunday, which is the 5th.
            if(calendar.get(Calendar.DAY_OF_WEEK) > dayOfWeekInt )
            {
                sundayFirstInt++;
            }

            // Set after DAY_OF_MONTH so that Calendar resolves the date from this newer week and
            // weekday pair.
            calendar.set(Calendar.WEEK_OF_MONTH, sundayFirstInt);
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeekInt);

            // A week past the month's end spills into the next month, so stepping back one week
            // lands on that weekday's last occurrence.
            if(calendar.get(Calendar.MONTH) > monthInt )
            {
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
            }

            calendar.set(Calendar.HOUR_OF_DAY, timeInt);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            LOG.d("DST getGarbevanDstDate",
                    timeInt,
                    calendar.getTime(),
                    calendar.getTime().toString(),
                    calendar.getTimeZone().getDisplayName(),
                    calendar.getTimeZone().getDSTSavings(),
                    calendar.getTimeZone().getOffset(calendar.getTime().getTime()));


            return calendar.getTime();

        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    // Parses the leading "hh:mm" offset of a garbevan time zone string into negated milliseconds
    public static long parseGarbevanOffset(String currTimeStr) {

        long offSetTime = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        String baseTimeZone = currTimeStr.split(",")[0];

        // Example: "STWT-09:30" becomes "-09:30": hours give -32400000, minutes follow the sign to
        // -34200000, and the negation returns 34200000. "5" returns -18000000.
        baseTimeZone = baseTimeZone.replace("STWT","").replace("STWST","");


        String[] timeZone = baseTimeZone.split(":");

        if ( timeZone.length > 0 ) {
            offSetTime = offSetTime + Long.valueOf(timeZone[0]) * 60 * 1000 * 60;

        }

        if ( timeZone.length > 1 ) {
            if ( offSetTime < 0 ) {
                offSetTime = offSetTime - (Long.valueOf(timeZone[1]) * 1000 * 60);
            } else {
                offSetTime = offSetTime + (Long.valueOf(timeZone[1]) * 1000 * 60);
            }
        }

        return -1L * offSetTime;
    }

    //get dst date
    public static Date getDstDate(String currTimeStr, String timeZone, Boolean bStart) {

        try {

            String year = currTimeStr.substring(0,4);
            String[] aTimeZone = timeZone.split(",");
            String date;
            String zone;

            // Example: "M3.2.0/2" gives date "M3.2.0" and hour "2"; a start rule without an hour
            // also gives "2".
            if(bStart) {
                date = aTimeZone[1].split("/")[0]; //"M3.2.0"
                zone = extractZone(aTimeZone[1]);
            } else {
                date = aTimeZone[2].split("/")[0];

                // end time not defined: one hour after the start hour
                if ((aTimeZone[2].lastIndexOf("/") == -1) || (aTimeZone[2].lastIndexOf("/") == aTimeZone[2].length() -1 )) {
                    // Example: end "M11.1.0" with start "M3.2.0/2" gets hour 3, as it does with a
                    // start "M3.2.0" that has no hour either (02:00 by default).
                    int time = Integer.parseInt(extractZone(aTimeZone[1]));
                    zone = String.valueOf(time+1);
                } else {
                    zone = extractZone(aTimeZone[2]);
                }

            }

            String[] dstDate = date.split("\\.");

            Calendar calendar = (Calendar) Calendar.getInstance(TimeZone.getDefault()).clone();

            int yearInt = Integer.parseInt(year);
            // M-rule months are 1-based and Calendar months are 0-based, so "M3" becomes 2.
            int monthInt = Integer.parseInt(dstDate[0].replace("M",""))-1;
            int sundayFirstInt = Integer.parseInt(dstDate[1]);
            int dayOfWeekInt = Integer.parseInt(dstDate[2]);
            int timeInt = Integer.parseInt(zone);

            // Weekday 0 (Sunday) becomes Calendar.SUNDAY (1).
            dayOfWeekInt++;

            calendar.set(Calendar.YEAR, yearInt);
            // Week 5 means the fifth occurrence; when a month has only four, the lenient calendar
            // moves into the next month, and the check below steps back a week.
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, sundayFirstInt);
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeekInt);
            calendar.set(Calendar.MONTH, monthInt);

            LOG.d("timezone_2", calendar.get(Calendar.DAY_OF_WEEK), calendar.get(Calendar.WEEK_OF_MONTH), calendar.get(Calendar.MONTH), dayOfWeekInt, monthInt);

            if(calendar.get(Calendar.MONTH) > monthInt )
            {
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
            }

            LOG.d("timezone_3", calendar.get(Calendar.DAY_OF_WEEK), calendar.get(Calendar.WEEK_OF_MONTH), calendar.get(Calendar.MONTH), dayOfWeekInt, monthInt);

            calendar.set(Calendar.HOUR_OF_DAY, timeInt);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();


        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static TimeZone getUtcZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
