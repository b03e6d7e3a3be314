/*
 * Models auto-run settings for each channel. Each AutoRun entry has a Mode string and one nested
 * object per mode kind. Each of those objects has its own ActivationTime and the parameter that
 * kind needs, such as a preset, group, tour or trace number, or an auto-pan speed and tilt angle.
 * ModeSchedule adds a list of time slots, and each slot picks a schedule mode and its parameters.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigAutorun extends BaseModel {

    public ArrayList<AutoRun> AutoRun = new ArrayList<>();

    /**
     * The nested types here are static, so each can be created without an enclosing instance.
     */
    public static class AutoRun extends BaseModel{
        public int Channel;
        public String Mode;
        /**
         * Each mode object stays null until it is assigned, and nothing in this class ties it to
         * the value of Mode.
         */
        public ModeAutoPan ModeAutoPan;
        public ModeHome ModeHome;
        public ModePreset ModePreset;
        public ModeGroup ModeGroup;
        public ModeSchedule ModeSchedule;
        public ModeSwing ModeSwing;
        public ModeTour ModeTour;
        public ModeTrace ModeTrace;

        public static class ModeHome extends BaseModel{
            public String ActivationTime;
        }

        public static class ModePreset extends BaseModel{
            public int Preset;
            public String ActivationTime;
        }
        public static class ModeSwing extends BaseModel{
            public String SwingMode;
            public String ActivationTime;
        }
        public static class ModeGroup extends BaseModel{
            public int Group;
            public String ActivationTime;
        }
        public static class ModeTour extends BaseModel{
            public int Tour;
            public String ActivationTime;
        }
        public static class ModeTrace extends BaseModel{
            public int Trace;
            public String ActivationTime;
        }
        public static class ModeAutoPan extends BaseModel{
            public int AutoPanSpeed;
            public int AutoPanTiltAngle;
            public String ActivationTime;
        }
        public static class ModeSchedule extends BaseModel{
            public String ActivationTime;

            /**
             * The list starts empty rather than null, so a schedule with no slots can be iterated
             * without a null check.
             */
            public ArrayList<Schedule> Schedules = new ArrayList<>();

            public static class Schedule extends BaseModel{
                /**
                 * FromTo is held as raw text. Each slot repeats the auto-pan, swing and tour
                 * parameters, so every slot carries its own values.
                 */
                public String FromTo;
                public String ScheduleMode;
                public int AutoPanSpeed;
                public int AutoPanTiltAngle;
                public String SwingMode;
                public int Tour;
            }
        }
    }
}
