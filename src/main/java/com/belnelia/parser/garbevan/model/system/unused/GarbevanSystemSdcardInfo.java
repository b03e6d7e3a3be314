/*
 * Holds SD card state per channel, with status, file system, total space and used space all kept
 * as strings.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * FORCE_INDEX_LIST, with classType naming the Channel array type.
 */
@ClassCgi(type = ClassCgi.TYPE.FORCE_INDEX_LIST, classType = GarbevanSystemSdcardInfo.Channel[].class)
public class GarbevanSystemSdcardInfo extends BaseModel {
    /**
     * Channel.0.Status matches with groups Channel, 0 and Status, and value is a regex for a
     * literal dot.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> channels = new ArrayList<>();

    public static class Channel extends BaseModel {
        public int Channel;
        public String Status;
        public String FileSystem;
        public String TotalSpace;
        public String UsedSpace;
    }
}
