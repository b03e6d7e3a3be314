/*
 * Models transfer capabilities: Support holds protocol flags and Limit holds one recipient cap
 * kept as a String, both branches null until assigned.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class GroupTransfer extends BaseModel {

    public Limit Limit;

    public Support Support;

    public static class Support extends BaseModel {


        public boolean FTP;

        public boolean SMTP;

        public boolean HTTP;

        public boolean DataServer;

    }

    public static class Limit extends BaseModel {


        /**
         * This value belongs to its own GroupTransfer.Limit instance.
         */
        public String SMTP_MaxRecipients;

    }
}
