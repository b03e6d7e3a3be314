/*
 * Holds a year's holidays as a year number and a list of per-month entries. Each month holds
 * holiday and day string lists and weekwise entries, each pairing a week string with a list of
 * week-day strings.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanSystemHoliday extends BaseModel {
    public int Year;
    /**
     * Only this top-level list is annotated; none of the nested lists carry FieldCgi.
     */
    @FieldCgi
    public ArrayList<MonthWiseHoliday> MonthWiseHolidays = new ArrayList<>();

    public static class MonthWiseHoliday extends BaseModel {
        public int Month;
        public ArrayList<String> Holiday = new ArrayList<>();
        public ArrayList<String> Day = new ArrayList<>();
        public ArrayList<WeekwiseHoliday> WeekwiseHolidays = new ArrayList<>();


        public static class WeekwiseHoliday extends BaseModel {
            public String Week;
            public ArrayList<String> WeekDay = new ArrayList<>();
        }
    }
}
