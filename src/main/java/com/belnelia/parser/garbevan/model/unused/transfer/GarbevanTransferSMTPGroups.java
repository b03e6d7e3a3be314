/*
 * Models SMTP groups as a list of name and id pairs. The class annotation names GroupID as its
 * line key and = as the separator.
 */
package com.belnelia.parser.garbevan.model.unused.transfer;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(line = "GroupID", value = "=", type = ClassCgi.TYPE.LIST_LINE)
public class GarbevanTransferSMTPGroups extends BaseModel {

    /**
     * The field annotation repeats = as its value, matching the separator at class level.
     */
    @FieldCgi("=")
    public ArrayList<SMTPGroup> SMTPGroups = new ArrayList<>();


    @ClassCgi
    public static class SMTPGroup extends BaseModel {
        public String GroupName;
        public String GroupID;
    }
}
