/*
 * Models an indexed list of per-channel image preset settings: each channel has a mode, a schedule
 * switch and an indexed list of schedules. Each Schedule has one optional DaySchedule per weekday
 * plus an EveryDay entry, each holding a single FromTo string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImagePreset extends BaseModel {
    public static class ImagePreset extends BaseModel {
        public String Mode;
        public int Channel;
        public boolean ScheduleEnable;

        public static class Schedule extends BaseModel {
            public static class DaySchedule extends BaseModel {
                public String FromTo;
            }
            public int Schedule;
            public String Mode;

            /**
             * A key such as EveryDay.FromTo gives the groups EveryDay and FromTo, the second
             * matching DaySchedule's only field; the seven weekday fields follow the same pattern
             * with their own prefix.
             */
            @FieldCgi(regex = "^(EveryDay)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule EveryDay;
            @FieldCgi(regex = "^(SUN)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule SUN;
            @FieldCgi(regex = "^(MON)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule MON;
            @FieldCgi(regex = "^(TUE)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule TUE;
            @FieldCgi(regex = "^(WED)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule WED;
            @FieldCgi(regex = "^(THU)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule THU;
            @FieldCgi(regex = "^(FRI)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule FRI;
            @FieldCgi(regex = "^(SAT)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule SAT;
        }

        /**
         * The list is indexed on the int Schedule field of each element; Schedule.2.Mode yields
         * the groups Schedule and 2.
         */
        @FieldCgi(index = "Schedule", regex = "^(Schedule)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Schedule> Schedules = new ArrayList<>();
    }

    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();
}
