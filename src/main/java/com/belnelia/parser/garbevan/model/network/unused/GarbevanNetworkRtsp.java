/*
 * Holds an RTSP port number plus a timeout and a profile session policy, both kept as strings
 * rather than numbers.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkRtsp extends BaseModel {
    public int Port;
    public String Timeout;
    public String ProfileSessionPolicy;


}
