/*
 * Models a per-channel mode string, collected into one list through an INDEX_LIST annotation.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaWiseStream extends BaseModel {
    /**
     * A key such as Channel.0.Mode gives the groups Channel, 0 and Mode. Channel defaults to 0 and
     * Mode to null when unset.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> WiseStream = new ArrayList<>();

    public GarbevanMediaWiseStream() {

    }

    public static class Channel extends BaseModel {
        public int Channel;
        public String Mode;

        public Channel() {

        }
    }
}
