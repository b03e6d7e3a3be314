/*
 * Models shock detection settings as an indexed list of ShockDetection entries, each tagged with a
 * channel number. Each entry holds an enable flag, a sensitivity and a threshold level.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesShockDetection extends BaseModel {

    /**
     * Keys such as Channel.0.ThresholdLevel match with the index 0 and the property
     * ThresholdLevel.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<ShockDetection> ShockDetection = new ArrayList<>();

    public static class ShockDetection extends BaseModel {
        public int Channel;
        public boolean Enable;
        public int Sensitivity;
        public int ThresholdLevel;
    }
}
