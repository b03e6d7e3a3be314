/*
 * Models per-channel video output entries, each with an enable flag and a type string, gathered
 * into one list keyed by channel number.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaVideoOutput extends BaseModel {
    /**
     * A key such as Channel.3.Enable gives the groups Channel, 3 and Enable. Enable is false until
     * set.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> VideoOutputs = new ArrayList<>();

    public GarbevanMediaVideoOutput() {

    }

    public static class Channel extends BaseModel {
        public int Channel;
        public boolean Enable;
        /**
         * Type stays null until set, unlike the empty-string default in GarbevanMediaVideoSource.
         */
        public String Type;

        public Channel() {

        }
    }
}
