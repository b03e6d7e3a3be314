/*
 * Holds a list of DHCP client rows, each with an index, address, IP type, interface and MAC. Both
 * the class and the field are declared INDEX_LIST.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanNetworkDhcpClients extends BaseModel {

    /**
     * The pattern matches keys such as Index.3.IPAddress, capturing Index, 3 and IPAddress. Its
     * dots are unescaped, so they match any character. The value is backslash-dot, a regex for a
     * literal period.
     */
    @FieldCgi(value = "\\.", type = FieldCgi.TYPE.INDEX_LIST, regex = "^(Index).([0-9]+).(\\w+)")
    public ArrayList<DHCPClient> DHCPClients;

    public static class DHCPClient extends BaseModel {

        public int Index;
        public String IPAddress;
        public String IPType;
        public String InterfaceName;
        public String MACAddress;
    }

    public GarbevanNetworkDhcpClients() {
        DHCPClients = new ArrayList<DHCPClient>();
    }
}
