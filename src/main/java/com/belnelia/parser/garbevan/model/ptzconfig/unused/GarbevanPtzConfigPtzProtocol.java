/*
 * Holds PTZ control link settings for each channel: the connection port type, a camera ID and a
 * protocol name, in one entry per channel.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPtzProtocol extends BaseModel {

    public ArrayList<PTZProtocol> PTZProtocol = new ArrayList<>();
    public class PTZProtocol extends BaseModel{
        public int Channel;
        public String ConnectionPortType;
        public int CameraID;
        public String Protocol;
    }

}
