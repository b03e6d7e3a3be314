/*
 * Holds an access log as a list of Log entries, each with date, type and description strings; the
 * list carries no FieldCgi annotation.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanSystemAccessLog extends BaseModel {

    public ArrayList<Log> AccessLog = new ArrayList<>();

    public static class Log extends BaseModel {
        public String Date;
        public String Type;
        public String Description;
    }
}
