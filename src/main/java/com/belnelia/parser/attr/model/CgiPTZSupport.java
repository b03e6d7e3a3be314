/*
 * Holds per-channel PTZ support flags in an Integer-keyed map under Support.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class CgiPTZSupport extends BaseModel {
    /**
     * Unlike the map inside it, Support is not created here and stays null until assigned, so
     * readers must check it before reaching the channel map.
     */
    public Support Support;

    public static class Support extends BaseModel {
        public static class Channel extends BaseModel {
            public boolean Continuous_Pan;
            public boolean Continuous_Tilt;
            public boolean Continuous_Zoom;
            public boolean DigitalPTZ;
            public boolean ExternalPTZ;
        }

        public Map<Integer, Channel> channel = new HashMap<>();
    }

}
