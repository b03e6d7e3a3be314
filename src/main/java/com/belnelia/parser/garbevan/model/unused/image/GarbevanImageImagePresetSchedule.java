/*
 * Models an indexed list of per-channel image preset schedules. Each channel has an Activate value
 * and one Schedule holding seven lists, one per weekday. Entries in these lists are indexed by
 * HourIndex and carry an enable flag, a mode and a minute string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImagePresetSchedule extends BaseModel {
    public static class ImagePresetSchedule extends BaseModel {
        public int Channel;
        public String Activate;
        public static class Schedule extends BaseModel {
            public static class DaySchedule extends BaseModel {
                public int HourIndex;
                public boolean Enable;
                public String Mode;
                public String Minute;
            }

            /**
             * SUN.3.Enable yields the groups SUN, 3 and Enable, and index names HourIndex; the
             * first dot is matched literally and the second by any character. The other six days
             * repeat this with their own prefix.
             */
            @FieldCgi(index = "HourIndex", regex = "^(SUN)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> SUN = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(MON)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> MON = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(TUE)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> TUE = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(WED)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> WED = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(THU)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> THU = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(FRI)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> FRI = new ArrayList<>();
            @FieldCgi(index = "HourIndex", regex = "^(SAT)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<DaySchedule> SAT = new ArrayList<>();
        }
        /**
         * Schedule takes a bare FieldCgi with no regex, unlike the regex-driven day lists inside
         * it and the Schedule field of GarbevanImageIrled.
         */
        @FieldCgi
        public Schedule Schedule;
    }

    /**
     * Channel.0.Activate yields Channel, 0 and Activate; the field shares its name with the
     * element type, which Java keeps in a separate namespace.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImagePresetSchedule> ImagePresetSchedule = new ArrayList<>();
}
