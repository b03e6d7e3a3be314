/*
 * Models input/output capabilities as a Support branch of boolean flags and a Limit branch of int
 * caps, both references null until assigned and neither with behaviour of its own.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class GroupIO extends BaseModel {

    public Support Support;
    public Limit Limit;

    public static class Support extends BaseModel {

        public boolean AlarmOutput;

        public boolean Aux;

        public boolean AlarmReset;
        public boolean RS485;
        public boolean RS422;
    }

    public static class Limit extends BaseModel {

        public int MaxAlarmOutput;

        public int MaxAux;
    }
}
