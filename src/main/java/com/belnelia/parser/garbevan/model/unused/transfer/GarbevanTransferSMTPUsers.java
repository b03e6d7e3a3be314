/*
 * Models SMTP users as a list, each with a group id, recipient, user index and name. It uses the
 * same GroupID line key and = separator as the groups model.
 */
package com.belnelia.parser.garbevan.model.unused.transfer;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(line = "GroupID", value = "=", type = ClassCgi.TYPE.LIST_LINE)
public class GarbevanTransferSMTPUsers extends BaseModel {
    /**
     * Each user stores its own GroupID string, the same field that the groups model lists.
     */
    @FieldCgi("=")
    public ArrayList<SMTPUser> SMTPUsers = new ArrayList<>();

    @ClassCgi
    public static class SMTPUser extends BaseModel {
        public String GroupID;
        public String Recipient;
        public int UserIndex;
        public String UserName;

    }
}
