/*
 * Models per-channel video source entries, each with a channel number and Type, Name and State
 * strings, gathered into one list through an INDEX_LIST annotation.
 */
package com.belnelia.parser.garbevan.model.media;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaVideoSource extends BaseModel {
    /**
     * A key such as Channel.0.Name gives the groups Channel, 0 and Name.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> VideoSources = new ArrayList<>();

    public GarbevanMediaVideoSource() {

    }

    public static class Channel extends BaseModel {
        public int Channel;
        /**
         * Type, Name and State start as empty strings, so an entry that lacks these keys reads as
         * empty text, not null.
         */
        public String Type = "";
        public String Name = "";
        public String State = "";

        public Channel() {

        }
    }
}
