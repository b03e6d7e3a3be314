/*
 * Models audio analysis settings as an indexed list of AudioAnalysis entries, each tagged with a
 * channel number. Each entry holds enable and noise reduction flags, sensitivity and threshold
 * values, and a list of sound type strings.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesAudioanAlysis extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<AudioAnalysis> AudioAnalysis = new ArrayList<>();

    public static class AudioAnalysis extends BaseModel {
        public int Channel;
        public String ConfigurationToken;
        public boolean Enable;
        public int HandoverIndex;
        public boolean NoiseReduction;
        public int SensitivityLevel;
        public int ThresholdLevel;
        /**
         * Uses the annotation's default attributes, unlike the channel list, which sets type,
         * index, regex and value.
         */
        @FieldCgi
        public ArrayList<String> SoundType = new ArrayList<>();
    }
}
