/*
 * Holds recording support flags, a list of playback speeds and an Integer-keyed channel map, all
 * under a Support object created up front.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CgiRecording extends BaseModel {
    public Support Support = new Support();

    public static class Limit extends BaseModel {
    }

    public static class Support extends BaseModel {
        public static class Channel extends BaseModel {
        }

        public boolean DualTrackRecording;
        public boolean SearchByUTCTime;
        public boolean Overlapped;
        /**
         * Starts as an empty list of Strings, so callers must convert the entries before comparing
         * speeds as numbers.
         */
        @FieldXml
        public ArrayList<String> PlaybackSpeed = new ArrayList<>();

        public Map<Integer, Channel> channel = new HashMap<>();
    }

}
