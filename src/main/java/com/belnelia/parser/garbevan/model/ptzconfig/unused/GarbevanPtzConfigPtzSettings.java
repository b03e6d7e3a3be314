/*
 * Holds PTZ behaviour settings for each channel: digital zoom, speed options, last-position memory
 * with a duration, and auto flip. Each channel also has a list of image presets that carry their
 * own mode and digital zoom values.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPtzSettings extends BaseModel {
    public ArrayList<PTZSetting> PTZSettings = new ArrayList<>();

    public class PTZSetting extends BaseModel{
        public int Channel;

        public boolean DigitalZoomEnable;
        public String MaxDigitalZoom;
        public String ProportionalPTSpeedMode;
        public String SpeedType;
        public boolean RememberLastPosition;
        public int RememberLastPositionDuration;
        public boolean AutoFlipEnable;

        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();

        /**
         * Repeats DigitalZoomEnable and MaxDigitalZoom, so each image preset mode can hold values
         * apart from the channel's own.
         */
        public class ImagePreset extends BaseModel{
            public String ImagePresetMode;

            public boolean DigitalZoomEnable;
            public String MaxDigitalZoom;
        }
    }
}
