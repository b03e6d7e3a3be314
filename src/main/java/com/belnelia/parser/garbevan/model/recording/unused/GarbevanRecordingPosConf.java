/*
 * Lists POS device settings as DeviceID-indexed entries. Each entry holds a name, a port, an
 * encoding, receipt start and end markers, linked channel IDs, an enable flag and a playback start
 * time with its units.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingPosConf extends BaseModel {

    /**
     * A key like DeviceID.2 matches the regex, capturing DeviceID and 2.
     */
    @FieldCgi(value = "\\.",regex = "^(DeviceID)[.](\\w+)",index = "DeviceID",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<POSDevice> POSDevices =new ArrayList<>();

    /**
     * DeviceID is a String here, while GarbevanRecordingPosData keeps it as an int.
     */
    public static class POSDevice extends BaseModel{
        public String DeviceID;
        public String DeviceName;
        public int Port;
        public String EncodingType;
        public String ReceiptEnd;
        public String ReceiptStart;
        @FieldCgi
        public ArrayList<String> ChannelIDList =new ArrayList<>();
        public boolean Enable;
        /**
         * The number and its unit string are held apart, so they must be read together.
         */
        public int EventPlaybackStartTime;
        public String EventPlaybackStartTimeUnits;
    }

}
