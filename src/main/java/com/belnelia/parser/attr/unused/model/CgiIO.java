/*
 * Describes the alarm-output parameters of the Control, View and Set actions as field holders that
 * extend BaseModel. Every parameter is a DataEnum indexed per output under AlarmOutput.#, and each
 * field stays null until assigned.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiIO extends BaseModel {
    public AlarmOutput alarmoutput;

    public static class AlarmOutput extends BaseModel
    {
        public Control control;
        public View view;
        public Set set;

        /**
         * ManualDuration appears in all three actions; State appears only in Control.
         */
        public static class Control extends BaseModel
        {
            @FieldXml(name = "AlarmOutput.#.State")
            public DataEnum AlarmOutput_State;
            @FieldXml(name = "AlarmOutput.#.ManualDuration")
            public DataEnum AlarmOutput_ManualDuration;
        }

        /**
         * Type appears only in View; IdleState and ManualDuration are also declared in Set.
         */
        public static class View extends BaseModel
        {
            @FieldXml(name = "AlarmOutput.#.Type")
            public DataEnum AlarmOutput_Type;
            @FieldXml(name = "AlarmOutput.#.IdleState")
            public DataEnum AlarmOutput_IdleState;
            @FieldXml(name = "AlarmOutput.#.ManualDuration")
            public DataEnum AlarmOutput_ManualDuration;
        }

        public static class Set extends BaseModel
        {
            @FieldXml(name = "AlarmOutput.#.IdleState")
            public DataEnum AlarmOutput_IdleState;
            @FieldXml(name = "AlarmOutput.#.ManualDuration")
            public DataEnum AlarmOutput_ManualDuration;
        }

    }

}
