/*
 * Flat holder under a bare ClassCgi annotation: enable and notification flags, a target IP
 * address, port and IP type, a response string, and a periodicity kept as text.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkMts extends BaseModel {
    public boolean Enable;
    public String Version;
    public boolean EnableEventNotification;
    public boolean EnableJPEGPush;
    public String IPAddress;
    public int Port;
    public String IPType;
    public String Response;
    public String Periodicity;
}
