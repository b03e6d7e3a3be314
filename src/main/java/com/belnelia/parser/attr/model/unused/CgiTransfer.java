/*
 * Holds transfer support flags and an SMTP recipient limit; Limit and Support stay null until
 * assigned.
 */
package com.belnelia.parser.attr.model.unused;

import com.belnelia.parser.base.BaseModel;

public class CgiTransfer extends BaseModel {
    /**
     * Unlike the int Max fields in the other models here, SMTP_MaxRecipients is a String, so it
     * must be parsed before it can be used as a number.
     */
    public static class Limit extends BaseModel {
        /**
         * Held per CgiTransfer.Limit, so each response keeps its own value.
         */
        public String SMTP_MaxRecipients;
    }

    public static class Support extends BaseModel {
        public boolean DataServer;
        public boolean FTP;
        public boolean HTTP;
        public boolean SMTP;
    }

    public Limit Limit;
    public Support Support;
}
