/*
 * Holds event logs grouped by channel, where each Channel carries its number and a list of Log
 * entries with date, type and description. Neither list carries a FieldCgi annotation.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanSystemEventLog extends BaseModel {

    public ArrayList<Channel> ChannelEventLog = new ArrayList<>();

    public static class Channel extends BaseModel {
        public int Channel;

        public ArrayList<Log> EventLog = new ArrayList<>();

        public static class Log extends BaseModel {
            public String Date;
            public String Type;
            public String Description;
        }
    }
}
