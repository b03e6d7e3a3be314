/*
 * Holds one zero-configuration row per InterfaceName in a LINE_REPEAT_LIST with "=". Each row has
 * an enable flag, an IP address and a subnet mask.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkZeroConf extends BaseModel {
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<ZeroConf> ZeroConf;

    public static class ZeroConf extends BaseModel {
        /**
         * The only LINE_REPEAT_KEY field in each row. The other row fields start at false or null.
         */
        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;
        public boolean Enable;
        public String IPAddress;
        public String SubnetMask;
    }

    public GarbevanNetworkZeroConf() {
        ZeroConf = new ArrayList<ZeroConf>();
    }
}
