/*
 * Holds an on/off flag and a port number, which stay at the Java defaults false and 0 until
 * filled.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkRtspOverTls extends BaseModel {
    public boolean Enable;
    public int Port;

}
