/*
 * Models the event rule, handover, second handover and scheduler groups as a tree of nested
 * classes, one for each action such as update, view, set, add/update or remove. Each leaf field is
 * one of the DataBool, DataInt, DataString, DataEnum or DataCsv types. @FieldXml supplies the XML
 * name wherever that name cannot be a Java identifier. Every nested field starts null, so callers
 * must check each level before reading below it.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiEventRules extends BaseModel {

    /**
     * Nothing in this class creates nested instances; each group and action object is null until
     * set.
     */
    public Rules rules;
    public Handover handover;
    public Handover2 handover2;
    public Scheduler scheduler;

    public static class Rules extends BaseModel {
        public Update update;
        public View view;

        public static class Update extends BaseModel {
            /**
             * The XML names here keep the angle brackets as &lt; and &gt; entities. Turning them
             * into literal brackets would change the name being matched.
             */
            @FieldXml(name = "&lt;ddd&gt;")
            public DataBool ddd;
            @FieldXml(name = "&lt;dddh&gt;")
            public DataBool dddh;
            /**
             * Dots and entity characters cannot appear in a Java name, so the field uses
             * underscores in their place. For example, dddh_FromTo holds "&lt;dddh&gt;.FromTo".
             */
            @FieldXml(name = "&lt;dddh&gt;.FromTo")
            public DataString dddh_FromTo;
            /**
             * '#' and '.' are not legal in a Java identifier, so the field keeps only
             * AlarmOutput_Duration, and the annotation carries the exact string.
             */
            @FieldXml(name = "AlarmOutput.#.Duration")
            public DataEnum AlarmOutput_Duration;
            public DataBool Enable;
            public DataCsv EventAction;
            public DataEnum EventSource;
            public DataBool EveryDay;
            @FieldXml(name = "EveryDay&lt;h&gt;")
            public DataBool EveryDay_h;
            @FieldXml(name = "EveryDay&lt;h&gt;.FromTo")
            public DataString EveryDay_h_FromTo;
            public DataInt RuleIndex;
            public DataString RuleName;
            public DataEnum ScheduleType;
        }

        public static class View extends BaseModel {
            /**
             * Here EventSource is a DataCsv, while in Update it is a DataEnum, so the same XML
             * name is read as different types in the two actions.
             */
            public DataCsv EventSource;
        }
    }

    public static class Handover extends BaseModel {
        /**
         * '/' is not legal in a Java name, so the field is called addUdate and the annotation
         * keeps the literal "add/update".
         */
        @FieldXml(name = "add/update")
        public AddUdate addUdate;
        public Remove remove;
        public Set set;
        public View view;

        public static class AddUdate extends BaseModel {
            public DataInt Channel;
            public DataInt HandoverIndex;
            public DataString IPAddress;
            public DataEnum IPType;
            public DataBool IsPasswordEncrypted;
            public DataString Password;
            public DataInt Port;
            public DataInt PresetNumber;
            public DataInt ROIIndex;
            public DataString Username;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;
            public DataInt HandoverIndex;
            public DataInt ROIIndex;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;
            public DataInt ROIIndex;
        }

        public static class View extends BaseModel {
            public DataInt Channel;
            public DataInt ROIIndex;
        }
    }

    /**
     * Mirrors Handover but has no set action. Its add/update lacks HandoverIndex, and its remove
     * and view lack ROIIndex.
     */
    public static class Handover2 extends BaseModel {
        @FieldXml(name = "add/update")
        public AddUdate addUdate;
        public Remove remove;
        public View view;

        public static class AddUdate extends BaseModel {
            public DataInt Channel;
            public DataString IPAddress;
            public DataEnum IPType;
            public DataBool IsPasswordEncrypted;
            public DataString Password;
            public DataInt Port;
            public DataInt PresetNumber;
            public DataInt ROIIndex;
            public DataString Username;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;
            public DataInt HandoverIndex;
        }

        public static class View extends BaseModel {
            public DataInt Channel;
        }
    }

    /**
     * Set and View share their simple names with nested types in Rules and Handover. Code outside
     * this class must therefore qualify them, as in CgiEventRules.Scheduler.Set.
     */
    public static class Scheduler extends BaseModel {
        public Set set;
        public View view;

        public static class Set extends BaseModel {
            /**
             * Same annotated name as in Rules.Update. EventAction and ScheduleType also appear in
             * both classes with the same Data types.
             */
            @FieldXml(name = "AlarmOutput.#.Duration")
            public DataEnum AlarmOutput_Duration;
            public DataInt Channel;
            public DataCsv EventAction;
            public DataInt Hour;
            public DataInt Minute;
            public DataEnum ScheduleType;
            public DataEnum Type;
            public DataEnum WeekDay;
        }

        public static class View extends BaseModel {
            public DataInt Channel;
            public DataEnum Type;
        }
    }
}
