/*
 * Models defocus detection settings as an indexed list of DefocusDetection entries, each tagged
 * with a channel number. Each entry has auto simple focus and enable flags, plus duration,
 * sensitivity and threshold level.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesDefcousDetection extends BaseModel {

    /**
     * A key such as Channel.0.Sensitivity matches with the index 0 and the property Sensitivity.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<DefocusDetection> DefocusDetection = new ArrayList<>();

    public static class DefocusDetection extends BaseModel {
        public int Channel;
        public boolean AutoSimpleFocus;
        public boolean Enable;
        public int Duration;
        public int Sensitivity;
        public int ThresholdLevel;
    }
}
