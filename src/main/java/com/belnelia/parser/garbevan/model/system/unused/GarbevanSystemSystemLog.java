/*
 * Holds a system log as a list of Log entries with date, type and description; unlike the other
 * models here it carries no ClassCgi mark.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanSystemSystemLog extends BaseModel {
    public ArrayList<Log> SystemLog = new ArrayList<>();

    public static class Log extends BaseModel {
        public String Date;
        public String Type;
        public String Description;
    }
}
