/*
 * Model of event action settings that groups keys by event type into ComplexAction entries, each
 * with a list of Action entries keyed by alarm input. An Action carries its enable flag and a
 * weekly Schedule of per-day string lists. It also has plain string lists of outputs and actions,
 * and two further indexed lists for presets and timed alarm outputs.
 */
package com.belnelia.parser.garbevan.model.unused.eventactions;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventActionsComplexaction extends BaseModel {

    /**
     * The pattern captures only the leading word and one following character, for example
     * MotionDetection from MotionDetection.1.Enable. The index attribute points at the EventType
     * string field.
     */
    @FieldCgi(regex = "^(\\w+).", value = "\\.", index = "EventType", type = FieldCgi.TYPE.INDEX_OBJECT)
    public ArrayList<ComplexAction> ComplexActions= new ArrayList<ComplexAction>();
    public static class ComplexAction extends BaseModel{
        public String EventType;
        /**
         * Unlike the outer pattern, this one needs a literal dot followed by digits, so
         * AlarmInput.1 matches while AlarmInput.x does not. The index attribute names the
         * AlarmInput string field.
         */
        @FieldCgi(regex = "^(\\w+)[.]([0-9]+)", value = "\\.", index = "AlarmInput", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<Action> Actions= new ArrayList<Action>();
        public static class Action extends BaseModel{
            public String AlarmInput;
            public boolean Enable;
            public String ScheduleType;
            @FieldCgi(type = FieldCgi.TYPE.PARSING_SUB)
            public Schedule Schedule;
            public static class Schedule extends BaseModel{
                /**
                 * Each of the seven day lists carries a single space as its annotation value,
                 * while the plain string lists of Action carry none.
                 */
                @FieldCgi(" ")
                public ArrayList<String> SUN= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> MON= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> TUE= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> WED= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> THU= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> FRI= new ArrayList<String>();
                @FieldCgi(" ")
                public ArrayList<String> SAT= new ArrayList<String>();
            }
            @FieldCgi
            public ArrayList<String> AlarmOutput = new ArrayList<String>();
            public String Duration ;
            @FieldCgi
            public ArrayList<String> EventActions = new ArrayList<String>();

            /**
             * Preset keys need only two segments, such as Channel.1. AlarmOutputs keys below need
             * a third, such as AlarmOutput.1.Duration.
             */
            @FieldCgi(regex = "^(Channel).([0-9]+)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<Preset> Presets= new ArrayList<Preset>();
            public static class Preset extends BaseModel{
                public int PresetIndex;
                public int Channel;
            }

            @FieldCgi(regex = "^(AlarmOutput).([0-9]+).(\\w+)", value = "\\.", index = "AlarmOutput", type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<AlarmOutputs> AlarmOutputs= new ArrayList<AlarmOutputs>();
            /**
             * Each entry pairs one output number with its own Duration. It is kept apart from the
             * Action-level Duration and from the plain AlarmOutput string list.
             */
            public static class AlarmOutputs extends BaseModel{
                public int AlarmOutput;
                public String Duration ;
            }
        }
    }
}
