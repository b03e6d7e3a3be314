/*
 * Models dynamic range settings per channel on two levels. Each channel entry has its own dynamic
 * range, enable flag and level. It also has a nested list of the same settings keyed by image
 * preset mode instead of by number.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageSsdr extends BaseModel {

    /**
     * A key like Channel.0.Level matches as Channel, 0 and Level.
     */
    @FieldCgi(index = "Channel", value = "\\.", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<SSDR> SSDR = new ArrayList<>();

    public static class SSDR extends BaseModel {
        public int Channel;
        public String DynamicRange;
        public boolean Enable;
        public int Level;

        /**
         * The second group here is \\w+, not digits, so a key like ImagePresetMode.A captures a
         * word key.
         */
        @FieldCgi(index = "ImagePresetMode", value = "\\.", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST)
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();

        public static class ImagePreset extends BaseModel {
            public String DynamicRange;
            public boolean Enable;
            public String ImagePresetMode;
            public int Level;
        }
    }
}
