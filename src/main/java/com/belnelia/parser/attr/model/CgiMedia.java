/*
 * Holds per-channel media support flags in an Integer-keyed map under Support, which is created up
 * front so the map is reachable at once.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class CgiMedia extends BaseModel {
    public Support Support = new Support();

    public static class Limit extends BaseModel {
        public static class Channel extends BaseModel {
        }
        /**
         * Starts empty; a second entry put under an existing key replaces the earlier Channel.
         */
        public Map<Integer, Channel> channel = new HashMap<>();
    }

    public static class Support extends BaseModel {
        public static class Channel extends BaseModel {
            public boolean ChannelAudioOutput;
            public boolean DeviceAudioOutput;
            /**
             * The explicit false equals Java's default for boolean, so a new Channel reports this
             * flag as off until it is set.
             */
            public boolean Stream_AudioBackchannelHTTPPost = false;
            public boolean Stream_MultiProfiles;
        }
        public Map<Integer, Channel> channel = new HashMap<>();
    }
}
