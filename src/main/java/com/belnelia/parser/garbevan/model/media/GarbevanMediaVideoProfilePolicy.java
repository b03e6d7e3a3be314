/*
 * Models, per channel, which profile numbers are used for live view, recording and network
 * streaming. The entries are collected into one list of Channel objects through an INDEX_LIST
 * annotation.
 */
package com.belnelia.parser.garbevan.model.media;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaVideoProfilePolicy extends BaseModel {
    /**
     * A key such as Channel.1.LiveProfile gives three groups: Channel, 1 and LiveProfile.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> VideoProfilePolicies = new ArrayList<>();

    public GarbevanMediaVideoProfilePolicy() {

    }

    public static class Channel extends BaseModel {
        /**
         * All four fields are ints, so a profile number that is never set reads as 0.
         */
        public int Channel;
        public int LiveProfile;
        public int RecordProfile;
        public int NetworkProfile;

        public Channel() {

        }
    }
}
