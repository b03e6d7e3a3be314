/*
 * Holds HDD alarm entries under INDEX_LIST, each with a type, a duration string and a
 * FieldCgi-marked list of alarm output strings. The outer list has no FieldCgi annotation or
 * regex.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemHDDAlarm extends BaseModel {

    public ArrayList<HDDAlarm> HDDAlarm = new ArrayList<>();

    public static class HDDAlarm extends BaseModel {
        public String Type;
        public String Duration;
        @FieldCgi
        public ArrayList<String> AlarmOutput = new ArrayList<>();
    }
}
