/*
 * Models PTZ configuration parameters as nested public fields: preset, group and ptzmode groups,
 * each holding action classes whose fields are typed data holders and which declare no methods.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiPTZConfig extends BaseModel {
    public Preset preset;

    public static class Preset extends BaseModel {
        public View view;
        /**
         * The slash in add/update cannot appear in a Java identifier, so the annotation carries
         * the name and the field is called addUdate; Group below does the same.
         */
        @FieldXml(name = "add/update")
        public AddUdate addUdate;
        public Remove remove;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class AddUdate extends BaseModel {
            public DataInt Channel;
            /**
             * This field shares its enclosing class's simple name, as Group does in
             * Group.AddUdate. In an expression the simple name resolves to the field, so the type
             * must be written qualified there.
             */
            public DataInt Preset;
            public DataString Name;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;
            /**
             * Remove takes Preset as a DataCsv while add/update takes a single DataInt, and
             * Group.Remove does the same with Group.
             */
            public DataCsv Preset;
        }
    }

    public Group group;

    public static class Group extends BaseModel {
        public View view;
        @FieldXml(name = "add/update")
        public AddUdate addUdate;
        public Remove remove;

        public static class View extends BaseModel {
            public DataInt Channel;
        }

        public static class AddUdate extends BaseModel {
            public DataInt Channel;
            public DataInt Group;
            public DataInt Preset;
            public DataInt Speed;
            public DataInt DwellTime;
            public DataInt PresetSequence;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;
            public DataCsv Group;
        }
    }

    public PtzMode ptzmode;

    public static class PtzMode extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;
            public DataEnum Mode;
        }
    }
}
