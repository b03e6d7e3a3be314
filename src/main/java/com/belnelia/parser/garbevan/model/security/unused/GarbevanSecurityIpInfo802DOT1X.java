/*
 * Models 802.1X settings per network interface as a Response string plus a list of IEEE802Dot1x
 * entries, each holding interface name, EAPOL type, version, status, identity and password, a
 * password-set flag, and flags for installed certificates and key.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanSecurityIpInfo802DOT1X extends BaseModel {

    /**
     * This list carries no FieldCgi annotation or key regex.
     */
    public ArrayList<IEEE802Dot1x> IEEE802Dot1x = new ArrayList<>();
    public String Response;

    public static class IEEE802Dot1x extends BaseModel {
        public boolean Enable;
        public String InterfaceName;
        public String EAPOLType;
        public String EAPOLVersion;
        public String Status;
        public String EAPOLId;
        public String EAPOLPassword;
        public boolean IsPasswordSet;
        public boolean CACertificateInstalled;
        public boolean ClientCertificateInstalled;
        public boolean ClientpublicKeyInstalled;
    }
}
