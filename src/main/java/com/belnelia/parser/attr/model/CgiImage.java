/*
 * Holds per-channel image limits and support flags, each kept in an Integer-keyed map inside Limit
 * or Support.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class CgiImage extends BaseModel {
    /**
     * Limit and Support are created up front, so either channel map can be reached without a null
     * check; both maps start empty.
     */
    public Limit Limit = new Limit();
    public Support Support = new Support();

    public static class Support extends BaseModel {
        public static class Channel extends BaseModel {
            public boolean FisheyeLens;
            public boolean ProfileBasedDewarpedView;
            public boolean SimpleFocus;
        }

        /**
         * HashMap keeps no order, and putting a second Channel under the same key replaces the
         * first one.
         */
        public Map<Integer, Channel> channel = new HashMap<>();
    }

    public static class Limit extends BaseModel {
        public static class Channel extends BaseModel {
            public int ViewModes;
        }
        public Map<Integer, Channel> channel = new HashMap<>();
    }
}
