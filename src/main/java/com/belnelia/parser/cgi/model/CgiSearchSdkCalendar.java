/*
 * Model for a month's recording calendar string, one character per day.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi()
public class CgiSearchSdkCalendar extends BaseModel {
    public String calendar;

    /**
     * Day is one-based; a '1' at day - 1 means data. Example: "0100" with day 2 returns true; day
     * 0 or 5 returns false.
     */
    public boolean hasData(int day) {

        if (calendar == null || calendar.trim().equals(""))
            return false;

        int dateLength = calendar.length();

        int index = day - 1;

        if (index > -1 && index < dateLength) {
            if (calendar.charAt(index) == '1')
                return true;
        }
        return false;
    }
}
