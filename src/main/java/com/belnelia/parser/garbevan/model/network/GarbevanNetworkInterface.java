/*
 * Holds a host name and a list of per-interface network settings in public fields. Annotations on
 * the class and on the list give the list kind and the "=" separator. Each NetworkInterface row is
 * keyed by InterfaceName. Its constructor sets all 17 of its fields, so a new row has no nulls.
 */
package com.belnelia.parser.garbevan.model.network;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkInterface extends BaseModel {
    /**
     * The constructor does not set this field, so it stays null until it is assigned.
     */
    public String HostName;
    /**
     * The constructor creates this list empty, so it is never null at first. Its LINE_REPEAT_LIST
     * type matches the class annotation, and "=" is its separator value.
     */
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<NetworkInterface> NetworkInterfaces;

    public static class NetworkInterface extends BaseModel {
        /**
         * The only field in a row marked LINE_REPEAT_KEY, so it identifies the row.
         */
        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;

        public String MACAddress;
        public String LinkStatus;
        public String InterfaceType;
        public String BroadcastAddress;
        public String IPv4Type;
        public String IPv4Address;
        public String IPv4Gateway;
        public String IPv4SubnetMask;
        public boolean IsDefaultGateway;
        public String PPPoEUserName;
        public String PPPoEPassword;
        public boolean IPv6Enable;
        public String IPv6Type;
        public String IPv6Address;

        public int IPv6PrefixLength;
        public String IPv6DefaultGateway;

        public NetworkInterface() {
            InterfaceName = "";
            MACAddress = "";
            LinkStatus = "";
            InterfaceType = "";
            BroadcastAddress = "";
            IPv4Type = "";
            IPv4Address = "";
            IPv4Gateway = "";
            IPv4SubnetMask = "";
            IsDefaultGateway = false;
            PPPoEUserName = "";
            PPPoEPassword = "";
            IPv6Enable = false;
            IPv6Type = "";
            IPv6Address = "";
            // -1 lies outside the 0 to 128 range of IPv6 prefix lengths, so a row whose prefix was
            // never set can be told apart from a real /0 prefix.
            IPv6PrefixLength = -1;
            IPv6DefaultGateway = "";
        }
    }

    public GarbevanNetworkInterface() {
        NetworkInterfaces = new ArrayList<NetworkInterface>();
    }
}
