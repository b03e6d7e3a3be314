/*
 * Holds fixed and used port lists plus a protocol type, per-service port numbers and a response
 * string. The constructor creates both lists, so they start empty rather than null.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanNetworkPortConf extends BaseModel {


    /**
     * FieldCgi is given no arguments here, so it sets no separator or list type of its own. The
     * elements are boxed Integers.
     */
    @FieldCgi
    public ArrayList<Integer> FixedPorts;
    @FieldCgi
    public ArrayList<Integer> UsedPorts;
    public String ProtocolType;
    public int HTTPPort;
    public int HTTPSPort;
    public int RTSPPort;
    public int DevicePort;
    public String Response;

    public GarbevanNetworkPortConf() {
        FixedPorts = new ArrayList<Integer>();
        UsedPorts = new ArrayList<Integer>();
    }
}
