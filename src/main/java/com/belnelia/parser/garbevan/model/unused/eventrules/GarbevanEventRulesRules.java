/*
 * Model of event rules gathered into EventRule entries. Each entry has a name, an enable flag,
 * actions and a source, plus a weekly Schedule of per-day string lists and a list of alarm outputs
 * with durations.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventRulesRules extends BaseModel {

    /**
     * The key prefix is Rule, but index names the RuleIndex field; in Rule.4.RuleName the second
     * group is 4.
     */
    @FieldCgi(regex = "^(Rule)[.](\\w+)", value = "\\.", index = "RuleIndex", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<EventRule> EventRules= new ArrayList<>();
    public static class EventRule extends BaseModel{
        public int RuleIndex;
        public String RuleName;
        public boolean Enable;
        @FieldCgi
        public ArrayList<String> EventAction = new ArrayList<>();
        public String ScheduleType;
        public String EventSource;
        @FieldCgi(type = FieldCgi.TYPE.PARSING_SUB)
        public Schedule Schedule;

        public static class Schedule extends BaseModel{
            /**
             * The constructor sets all seven day lists to new empty lists, so a Schedule built
             * through it starts with every day empty rather than null.
             */
            public Schedule(){
                SUN = new ArrayList<>();
                MON = new ArrayList<>();
                TUE = new ArrayList<>();
                WED = new ArrayList<>();
                THU = new ArrayList<>();
                FRI = new ArrayList<>();
                SAT = new ArrayList<>();
            }

            /**
             * Like the action schedule model, each day list carries a single space as its
             * annotation value.
             */
            @FieldCgi(" ")
            public ArrayList<String> SUN;
            @FieldCgi(" ")
            public ArrayList<String> MON;
            @FieldCgi(" ")
            public ArrayList<String> TUE;
            @FieldCgi(" ")
            public ArrayList<String> WED;
            @FieldCgi(" ")
            public ArrayList<String> THU;
            @FieldCgi(" ")
            public ArrayList<String> FRI;
            @FieldCgi(" ")
            public ArrayList<String> SAT;
        }

        /**
         * The nested type AlarmOutput shares its name with its int field. The pattern captures
         * AlarmOutput and the next word, for example 2 from AlarmOutput.2.Duration.
         */
        @FieldCgi(regex = "^(AlarmOutput)[.](\\w+)", value = "\\.", index = "AlarmOutput", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<AlarmOutput> AlarmOutputs= new ArrayList<>();
        public static class AlarmOutput extends BaseModel{
            public int AlarmOutput;
            public String Duration;
        }

    }


}
