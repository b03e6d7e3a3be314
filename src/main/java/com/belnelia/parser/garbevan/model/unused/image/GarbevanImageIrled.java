/*
 * Models an indexed list of per-channel IR LED settings: mode, on and off levels, power control
 * mode, maximum power and a schedule. The Schedule holds an optional DaySchedule for each weekday
 * and for EveryDay, each with a single FromTo string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageIrled extends BaseModel {
    public static class IRled extends BaseModel {
        public int Channel;
        public String Mode;
        public int LEDOffLevel;
        public int LEDOnLevel;
        public String LEDPowerControlMode;
        public String LEDMaxPower;

        public static class Schedule extends BaseModel {
            public static class DaySchedule extends BaseModel {
                public String FromTo;
            }

            /**
             * Each day field uses the same two-group pattern with its own prefix; SUN.FromTo
             * yields SUN and FromTo.
             */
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
            @FieldCgi(regex = "^(EveryDay)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public DaySchedule EveryDay;
        }
        /**
         * The dot after Schedule is unescaped, so Schedule.SUN.FromTo yields the groups Schedule
         * and SUN, the \w+ group stopping at the next dot.
         */
        @FieldCgi(regex = "^(Schedule).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public Schedule Schedule;
    }

    /**
     * Channel.1.Mode yields Channel, 1 and Mode; index names the int Channel field that each IRled
     * element holds.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<IRled> IRled = new ArrayList<>();
}
