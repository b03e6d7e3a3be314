/*
 * Models per-channel focus settings, each entry holding a fast auto focus flag and a list of
 * per-preset entries that repeat that flag under a preset name.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageFocus extends BaseModel {

    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Focus> Focus = new ArrayList<>();

    public static class Focus extends BaseModel {
        public int Channel;
        public boolean FastAutoFocus;

        /**
         * Keyed like Camera's preset list: the two-group regex takes the word after
         * ImagePresetMode and its dot, which matches the String ImagePresetMode field of
         * ImagePreset.
         */
        @FieldCgi(index = "ImagePresetMode", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();

        public static class ImagePreset extends BaseModel {
            public String ImagePresetMode;
            public boolean FastAutoFocus;
        }
    }
}
