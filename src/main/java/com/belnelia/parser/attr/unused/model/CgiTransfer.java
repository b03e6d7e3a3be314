/*
 * Models file-transfer and mail parameters as nested public fields: ftp and smtp groups, each with
 * a View, a Set and a Test action class.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class CgiTransfer extends BaseModel {
    public Ftp ftp;

    public static class Ftp extends BaseModel {
        public View view;
        public Set set;
        public Test test;

        /**
         * View and Test declare no parameters in either group, so Set carries every field.
         */
        public static class View extends BaseModel {
        }

        public static class Set extends BaseModel {
            public DataEnum Mode;
            public DataString Host;
            public DataInt Port;
            public DataString Path;
            public DataString Username;
            /**
             * Password is a DataString paired with IsPasswordEncrypted, and Smtp.Set repeats the
             * same pair.
             */
            public DataString Password;
            public DataBool IsPasswordEncrypted;
        }

        public static class Test extends BaseModel {
        }
    }

    public Smtp smtp;

    public static class Smtp extends BaseModel {
        public View view;
        public Set set;
        public Test test;

        public static class View extends BaseModel {
        }

        public static class Set extends BaseModel {
            public DataString Sender;
            public DataString Recipient;
            public DataString Host;
            public DataInt Port;
            /**
             * Authentication and Encryption are separate DataEnum fields, with Username and
             * Password next to them.
             */
            public DataEnum Authentication;
            public DataString Username;
            public DataString Password;
            public DataBool IsPasswordEncrypted;
            public DataEnum Encryption;
            public DataString Subject;
            public DataString Message;
        }

        public static class Test extends BaseModel {
        }
    }
}
