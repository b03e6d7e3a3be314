/*
 * Models image settings per preset for each channel. It has a list of channel entries, and each
 * entry holds presets. Each preset carries enable flags, numeric levels and mode strings for
 * digital zoom, white balance, focus, iris, defog, sharpness, saturation, brightness and day/night
 * switching.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPresetImageConfig extends BaseModel {
    public ArrayList<PresetImageConfig> PresetImageConfig = new ArrayList<>();

    /**
     * These are inner classes, so a Preset needs a PresetImageConfig instance, which in turn needs
     * an instance of the outer model.
     */
    public class PresetImageConfig extends BaseModel{
        public int Channel;
        public ArrayList<Preset> Presets = new ArrayList<>();

        public class Preset extends BaseModel{
            public int Preset;

            public boolean DigitalZoomEnable;

            /**
             * Each Enable flag is paired with a Level field. When they are not set, the flag
             * defaults to false and the level to 0.
             */
            public boolean SSNREnable;
            public int SSNRLevel;

            public boolean SSDREnable;
            public int SSDRLevel;

            public String MaxDigitalZoom;

            public String WhiteBalanceMode;
            public int WhiteBalanceManualRedLevel;
            public int WhiteBalanceManualBlueLevel;

            public String FocusMode;
            public String AfterAction;
            public String AfterActionTrackingTime;
            public String AFLKMode;
            public String DayNightMode;
            public int AGCLevel;

            public String AGCMode;
            public int Saturation;
            public boolean DISEnable;
            public boolean SharpnessEnable;
            public int SharpnessLevel;

            /**
             * IrisFno and MaxDigitalZoom are Strings, so their text is held here without any
             * numeric parsing.
             */
            public String IrisFno;
            public String IrisMode;

            public String DefogMode;
            public int DefogLevel;

            public String DayNightSwitchingMode;
            public String DayNightSwitchingTime;
            public int Brightness;
        }
    }
}
