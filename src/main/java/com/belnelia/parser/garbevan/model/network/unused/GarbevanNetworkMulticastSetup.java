/*
 * Flat holder of a multicast IP address, a port range kept as one string, a TTL number and a
 * response string.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkMulticastSetup extends BaseModel {
    public String IPAddress;
    public String PortRange;
    public int TTL;
    public String Response;

}
