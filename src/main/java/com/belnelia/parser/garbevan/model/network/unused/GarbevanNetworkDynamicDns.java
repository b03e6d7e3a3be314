/*
 * Holds one dynamic DNS row per InterfaceName in a LINE_REPEAT_LIST with "=". Each row has service
 * type and status strings, server and product strings, a quick-connect flag, and public host,
 * user, password and service-entry strings.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkDynamicDns extends BaseModel {
    /**
     * The constructor creates this list empty. The field shares its name with the nested class,
     * which Java allows because types and variables are looked up separately.
     */
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<DynamicDNS> DynamicDNS;

    public static class DynamicDNS extends BaseModel {

        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;

        public String Type;
        public String Status;
        public String SamsungServerName;
        public String SamsungProductID;
        public boolean SamsungQuickConnect;
        public String PublicHostName;
        public String PublicUserName;
        public String PublicPassword;
        public String PublicServiceEntry;

        /**
         * Setting the flag to false repeats the Java default. The String fields are left null, not
         * empty.
         */
        public DynamicDNS() {
            SamsungQuickConnect = false;
        }

    }

    public GarbevanNetworkDynamicDns() {
        DynamicDNS = new ArrayList<DynamicDNS>();
    }
}
