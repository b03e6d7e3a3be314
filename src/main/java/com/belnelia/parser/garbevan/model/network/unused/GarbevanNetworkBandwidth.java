/*
 * Holds a list of per-interface bandwidth rows keyed by InterfaceName. It uses the same
 * LINE_REPEAT_LIST layout and "=" separator as the interface model.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkBandwidth extends BaseModel {
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<NetworkBandwidth> NetworkBandwidths;

    public static class NetworkBandwidth extends BaseModel {
        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;
        /**
         * No constructor sets this, so it keeps the int default 0 until filled. A stored 0
         * therefore looks the same as a missing value.
         */
        public int Bandwidth;
    }

    public GarbevanNetworkBandwidth() {
        NetworkBandwidths = new ArrayList<NetworkBandwidth>();
    }
}
