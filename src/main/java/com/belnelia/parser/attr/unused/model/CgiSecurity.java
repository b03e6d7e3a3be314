/*
 * Models security parameters as nested public fields: IP filter, guest, users, RTSP, RSA, SSL and
 * 802Dot1x groups. Each group has action classes for view, set, add/update, install or remove,
 * whose fields are typed data holders. Where a name is not a legal Java identifier, @FieldXml
 * supplies it: add/update holds a slash, and 802Dot1x starts with a digit.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiSecurity extends BaseModel {

    public IpFilter ipfilter;

    public static class IpFilter extends BaseModel {
        public View view;
        public Set set;
        @FieldXml(name="add/update")
        public AddUpdate addUpdate;
        public Remove remove;

        public static class View extends BaseModel {

        }

        public static class Set extends BaseModel {
            /**
             * Set carries only AccessType. The entry fields live in add/update, which, like
             * Remove, declares IPIndex and IPType.
             */
            public DataEnum AccessType;
        }

        public static class AddUpdate extends BaseModel {
            public DataInt IPIndex;
            public DataEnum IPType;
            public DataBool Enable;
            public DataString Address;
            /**
             * Address is a DataString and Mask a separate DataInt, so an address and its mask are
             * two fields.
             */
            public DataInt Mask;
        }

        public static class Remove extends BaseModel {
            public DataInt IPIndex;
            public DataEnum IPType;
        }
    }

    public Guest guest;

    public static class Guest extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {

        }

        public static class Set extends BaseModel {
            public DataBool Enable;
        }
    }

    public Users users;

    public static class Users extends BaseModel {
        public View view;
        @FieldXml(name="add/update")
        public AddUpdate addUpdate;
        /**
         * Remove declares Index and UserID, two fields that add/update also declares.
         */
        public Remove remove;

        public static class View extends BaseModel {
            public DataString UserID;
        }

        public static class AddUpdate extends BaseModel {
            public DataInt Index;
            public DataBool Enable;
            public DataString UserID;
            /**
             * Password is a DataString next to IsPasswordEncrypted. Info802Dot1x.Set repeats the
             * pairing as EAPOLPassword with IsEAPOLPasswordEncrypted.
             */
            public DataString Password;
            public DataBool IsPasswordEncrypted;
            public DataBool AudioInAccess;
            public DataBool AudioOutAccess;
            public DataBool PTZAccess;
            public DataBool VideoProfileAccess;
            public DataBool AlarmOutputAccess;
        }

        public static class Remove extends BaseModel {
            public DataInt Index;
            public DataString UserID;
        }
    }

    public Rtsp rtsp;

    public static class Rtsp extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            /**
             * View and Set declare the same single RTSPAuthentication DataEnum.
             */
            public DataEnum RTSPAuthentication;
        }

        public static class Set extends BaseModel {
            public DataEnum RTSPAuthentication;
        }
    }

    public Rsa rsa;

    public static class Rsa extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataString PublicKey;
        }
    }

    public Ssl ssl;
    public static class Ssl extends BaseModel {
        public View view;
        public Set set;
        public Install install;
        public Remove remove;

        public static class View extends BaseModel {
            public DataBool PublicCertificateInstalled;
        }

        public static class Set extends BaseModel {
            public DataEnum Policy;
        }

        /**
         * Install declares no parameters here, as does Info802Dot1x.Install. Remove takes
         * PublicCertificateName here and CertificateType there.
         */
        public static class Install extends BaseModel {
        }

        public static class Remove extends BaseModel {
            public DataString PublicCertificateName;
        }
    }

    /**
     * 802Dot1x begins with a digit, which a Java identifier cannot, so the annotation carries the
     * name and the field is called info802Dot1x.
     */
    @FieldXml(name = "802Dot1x")
    public Info802Dot1x info802Dot1x;
    public static class Info802Dot1x extends BaseModel {
        public View view;
        public Set set;
        public Install install;
        public Remove remove;

        public static class Set extends BaseModel {
            public DataBool Enable;
            public DataString EAPOLId;
            public DataString EAPOLPassword;
            public DataEnum EAPOLType;
            public DataEnum EAPOLVersion;
            public DataBool IsEAPOLPasswordEncrypted;
        }

        /**
         * View reports Status, IsPasswordSet and three flags for installed certificates or keys,
         * and declares no password field itself.
         */
        public static class View extends BaseModel {
            public DataEnum Status;
            public DataBool IsPasswordSet;
            public DataBool CACertificateInstalled;
            public DataBool ClientCertificateInstalled;
            public DataBool ClientPrivateKeyInstalled;
        }

        public static class Install extends BaseModel {
        }

        public static class Remove extends BaseModel {
            public DataEnum CertificateType;
        }
    }
}
