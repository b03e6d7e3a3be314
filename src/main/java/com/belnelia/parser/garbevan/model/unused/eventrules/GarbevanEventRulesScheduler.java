/*
 * Model of scheduled per-channel tasks kept in three lists, PeopleCount, HeatMap and
 * QueueManagement, which share the Type element with time, weekday, actions and alarm outputs.
 * Each list's pattern ends in its own feature name, so a key matches only the pattern whose third
 * segment it carries.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventRulesScheduler extends BaseModel {

    /**
     * Channel.1.PeopleCount matches this pattern but not the HeatMap or QueueManagement ones. The
     * middle group accepts any word, so non-numeric channel labels match too.
     */
    @FieldCgi(regex = "^(Channel)[.](\\w+)[.](PeopleCount)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.FIND_KEY_INDEX_LIST)
    public ArrayList<Type> PeopleCount= new ArrayList<Type>();
    public static class Type extends BaseModel{
        public int Channel;
        public int Hour;
        public int Minute;
        public String ScheduleType;
        public String WeekDay;
        @FieldCgi
        public ArrayList<String> EventAction= new ArrayList<String>();

        /**
         * Alarm outputs nest inside each Type entry and use their own index, AlarmOutput, beneath
         * the channel level.
         */
        @FieldCgi(regex = "^(AlarmOutput)[.](\\w+)", value = "\\.", index = "AlarmOutput", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<AlarmOutputs> AlarmOutputs= new ArrayList<AlarmOutputs>();
        public static class AlarmOutputs extends BaseModel{
            public int AlarmOutput;
            public String Duration;
        }
    }

    @FieldCgi(regex = "^(Channel)[.](\\w+)[.](HeatMap)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.FIND_KEY_INDEX_LIST)
    public ArrayList<Type> HeatMap= new ArrayList<Type>();


    @FieldCgi(regex = "^(Channel)[.](\\w+)[.](QueueManagement)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.FIND_KEY_INDEX_LIST)
    public ArrayList<Type> QueueManagement= new ArrayList<Type>();


}
