/*
 * Model for the camera response: global counts plus one Channel per "ch" prefix.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * The regex splits keys such as "ch0_name" into the channel group "ch0" and the field name "name".
 */
@ClassCgi(regex = "^(ch[0-9]+)_(\\w+)", type = ClassCgi.TYPE.NORMAL_LIST, value = ":")
public class CgiDeviceCamera extends BaseModel {

    public int channel_count;
    public int audio_count;

    @FieldCgi(prefix = "ch")
    public ArrayList<Channel> channels;

    /**
     * Channels start empty so parsed entries can be appended.
     */
    public CgiDeviceCamera() {
        channels = new ArrayList<>();
    }

    public static class Channel extends BaseModel {
        public int audio;
        public int video;
        public int progressive;
        public int autoseq;
        public String name;
    }
}
