package com.belnelia.parser.attr.model.unused;

import com.belnelia.parser.base.BaseModel;

public class CgiTransfer extends BaseModel {
    public static class Limit extends BaseModel {
        /**
         * Static, so one value is shared by every CgiTransfer.Limit instead of being held per
         * response.
         */
        public static String SMTP_MaxRecipients;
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
