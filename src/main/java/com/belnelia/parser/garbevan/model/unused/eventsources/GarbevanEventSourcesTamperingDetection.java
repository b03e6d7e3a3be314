/*
 * Models tampering detection settings as an indexed list of TamperingDetection entries, each
 * tagged with a channel number. Each entry has darkness detection and enable flags, a duration, a
 * handover index, threshold and sensitivity levels, and a separate sensitivity string.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesTamperingDetection extends BaseModel {

    /**
     * Matches keys such as Channel.0.DarknessDetection, giving the index 0 and the property
     * DarknessDetection.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<TamperingDetection> TamperingDetection = new ArrayList<>();

    public static class TamperingDetection extends BaseModel {
        public int Channel;
        public boolean DarknessDetection;
        public boolean Enable;
        public int Duration;
        public int HandoverIndex;
        public int ThresholdLevel;
        public int SensitivityLevel;
        public String Sensitivity;
    }
}
