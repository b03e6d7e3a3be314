/*
 * Models per-channel audio input settings such as encoding, gain, source and sample rate. They are
 * collected into one list through an INDEX_LIST annotation whose regex splits a key like
 * Channel.0.Gain into prefix, number and member.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaAudioInput extends BaseModel {
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> AudioInputs = new ArrayList<>();

    public GarbevanMediaAudioInput() {

    }

    /**
     * Unlike the Channel class in GarbevanMediaAudioOutput, this nested class carries its own
     * default ClassCgi annotation.
     */
    @ClassCgi
    public static class Channel extends BaseModel {
        public int Channel;
        /**
         * Bitrate is held as a string, while Gain and SampleRate are ints that default to 0.
         */
        public String Bitrate;
        public String EncodingType;
        public String Mode;
        public boolean Enable;
        public boolean PowerOnExternalMIC;
        public int Gain;
        public String Source;
        public int SampleRate;

        public Channel() {

        }
    }
}
