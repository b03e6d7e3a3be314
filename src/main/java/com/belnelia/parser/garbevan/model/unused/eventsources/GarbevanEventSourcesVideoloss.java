/*
 * Models video loss event settings as a per-channel list, each entry holding only its channel
 * number and an enable flag.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesVideoloss extends BaseModel {

    /**
     * Channel.0.Enable splits into Channel, 0 and Enable under this regex.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<VideoLoss> VideoLoss = new ArrayList<>();

    public static class VideoLoss extends BaseModel {
        public int Channel;
        public boolean Enable;
    }
}
