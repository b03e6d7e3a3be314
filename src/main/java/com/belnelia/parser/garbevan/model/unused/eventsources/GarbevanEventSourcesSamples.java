/*
 * Models motion detection sample data as an indexed list of MotionDetection entries, each tagged
 * with a channel number. Each entry holds a list of samples, and each sample pairs a level with a
 * sequence ID.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesSamples extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<MotionDetection> MotionDetection = new ArrayList<>();

    public static class MotionDetection extends BaseModel {
        public int Channel;
        /**
         * Carries no FieldCgi annotation, unlike the channel list that holds it.
         */
        public ArrayList<Sample> Samples = new ArrayList<>();

        public static class  Sample extends BaseModel {
            public int Level;
            public int SequenceID;
        }
    }
}
