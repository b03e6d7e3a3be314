/*
 * Models fog detection settings as an indexed list of FogDetection entries, each tagged with a
 * channel number. Each entry has auto defog and enable flags, plus duration, sensitivity and
 * threshold level.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesFogDetection extends BaseModel {

    /**
     * Matches keys such as Channel.1.AutoDefog, giving the index 1 and the property AutoDefog.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<FogDetection> FogDetection = new ArrayList<>();

    public static class FogDetection extends BaseModel {
        public int Channel;
        public boolean AutoDefog;
        public boolean Enable;
        public int Duration;
        public int SensitivityLevel;
        public int ThresholdLevel;
    }
}
