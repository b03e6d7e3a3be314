/*
 * Models audio detection settings as an indexed list of AudioDetection entries, each tagged with a
 * channel number and holding an enable flag and an input threshold level.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesAudioDetection extends BaseModel {

    /**
     * A key such as Channel.2.Enable matches the regex with groups Channel, 2 and Enable.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<AudioDetection> AudioDetection = new ArrayList<>();

    public static class AudioDetection extends BaseModel {
        public int Channel;
        public boolean Enable;
        public int InputThresholdLevel;
    }
}
