/*
 * Holds one discovery row per InterfaceName in a LINE_REPEAT_LIST with an "=" separator. Each row
 * has an enable flag and a friendly name.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkUpnpDiscovery extends BaseModel {
    /**
     * The constructor creates this list empty. The field reuses the nested class's name, which
     * Java allows because types and variables live in separate namespaces.
     */
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<UpnpDiscovery> UpnpDiscovery;


    public static class UpnpDiscovery extends BaseModel {
        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;
        public boolean Enable;
        public String FriendlyName;
    }

    public GarbevanNetworkUpnpDiscovery() {
        UpnpDiscovery = new ArrayList<UpnpDiscovery>();
    }
}
