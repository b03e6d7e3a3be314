/*
 * Models per-channel audio output settings, among them decoding type, mode, gain, sample rate and
 * unit size, collected into one list keyed by channel number.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaAudioOutput extends BaseModel {
    /**
     * A key such as Channel.0.DecodingType gives the groups Channel, 0 and DecodingType.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> AudioOutputs = new ArrayList<>();

    public GarbevanMediaAudioOutput() {

    }

    public static class Channel extends BaseModel {
        public int Channel;
        /**
         * Bitrate is a string here, but Gain, SampleRate and UnitSize are ints that are 0 until
         * set.
         */
        public String Bitrate;
        public String DecodingType;
        public String Mode;
        public boolean Enable;
        public int Gain;
        public int SampleRate;
        public int UnitSize;

        public Channel() {

        }
    }
}
