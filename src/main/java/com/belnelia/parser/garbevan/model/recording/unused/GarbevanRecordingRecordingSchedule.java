/*
 * Holds recording schedules per channel. Each RecordSchedule has a channel number, an Activate
 * string and a Schedule with one string list per weekday.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanRecordingRecordingSchedule extends BaseModel {

    public ArrayList<RecordSchedule> RecordSchedule = new ArrayList<>();

    public static  class  RecordSchedule extends BaseModel{
        public int Channel;
        public String Activate;
        /**
         * This is left null until assigned, unlike the list fields, which start empty.
         */
        @FieldCgi public Schedule Schedule;

        public static class Schedule extends  BaseModel{
            /**
             * Each day uses a single space as its FieldCgi value, unlike the dot pattern the
             * indexed lists elsewhere use.
             */
            @FieldCgi(" ") public ArrayList<String> SUN = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> MON = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> TUE = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> WED = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> THU = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> FRI = new ArrayList<>();
            @FieldCgi(" ") public ArrayList<String> SAT = new ArrayList<>();

        }
    }

}
