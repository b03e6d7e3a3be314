/*
 * Holds one I/O limit count and three support flags; Limit and Support stay null until assigned,
 * so readers must check them first.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

public class CgiIO extends BaseModel {
    public Limit Limit;
    public Support Support;

    public static class Limit extends BaseModel {
        public int MaxAlarmOutput;
    }

    public static class Support extends BaseModel {
        public boolean ANPR;
        public boolean AlarmOutput;
        public boolean RS485;
    }
}
