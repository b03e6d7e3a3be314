/*
 * Models PTZ control parameters as nested public fields. Each of the six groups (move, continuous,
 * preset, group, stop and digitalautotracking) holds exactly one Control action class and no view
 * or set. Because every group names its action class Control, code elsewhere must qualify it, e.g.
 * CgiPTZControl.Move.Control.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class CgiPTZControl extends BaseModel {
    public Move move;

    public static class Move extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataInt Channel;
            public DataEnum Direction;
            public DataInt MoveSpeed;
        }
    }

    public Continuous continuous;

    public static class Continuous extends BaseModel {
        public Control control;

        /**
         * Continuous.Control carries Pan, Tilt and Zoom as separate DataInt fields, together with
         * a DataBool NormalizedSpeed and a Duration. Move.Control instead uses a single Direction
         * enum.
         */
        public static class Control extends BaseModel {
            public DataInt Channel;
            public DataBool NormalizedSpeed;
            public DataInt Pan;
            public DataInt Tilt;
            public DataInt Zoom;
            public DataInt Duration;
        }
    }

    public Preset preset;

    public static class Preset extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataInt Channel;
            /**
             * This field shares the enclosing class's simple name, and Group.Control.Group does
             * the same. In expressions the field wins, so refer to the type by its qualified name.
             */
            public DataInt Preset;
            public DataString PresetName;
        }
    }

    public Group group;

    public static class Group extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataInt Channel;
            public DataInt Group;
            public DataEnum Mode;
        }
    }

    public Stop stop;

    public static class Stop extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataInt Channel;
            public DataCsv OperationType;
        }
    }

    public DigitalAutoTracking digitalautotracking;

    public static class DigitalAutoTracking extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataInt Channel;
            public DataEnum Mode;
        }
    }
}
