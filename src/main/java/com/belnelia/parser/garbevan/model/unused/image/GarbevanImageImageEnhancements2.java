/*
 * Models an indexed list of per-channel image enhancement settings, each of which may carry its
 * own list of per-preset-mode variants. ImageEnhancement holds the channel-level values, and its
 * nested ImagePreset repeats most of them keyed by ImagePresetMode.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImageEnhancements2 extends BaseModel {
    public static class ImageEnhancement extends BaseModel {
        public int Brightness;
        public int Contrast;
        public int Gamma;
        public int SharpnessLevel;
        public int Saturation;
        public boolean SharpnessEnable;
        public int Channel;

        public static class ImagePreset extends BaseModel {
            public String ImagePresetMode;
            public int Saturation;
            public int Gamma;
            public int Brightness;
            public int Contrast;
            public int SharpnessLevel;
            public boolean SharpnessEnable;
        }

        @FieldCgi(index = "ImagePresetMode", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();
    }

    /**
     * The regex splits a key such as Channel.1.Brightness into the groups Channel, 1 and
     * Brightness; its bare dots match any character, while value holds the escaped pattern for a
     * literal dot.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImageEnhancement> ImageEnhancements = new ArrayList<>();
}
