/*
 * Models per-channel image enhancement settings: sharpness, contrast, saturation, gamma and
 * brightness levels, DIS and LDC enable flags with an LDC mode and level, and a defog mode and
 * level.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImageEnhancements extends BaseModel {

    /**
     * The first regex group accepts any word, so Channel.2.Gamma gives Channel, 2 and Gamma, and
     * the index name matches the int Channel field.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImageEnhancement> ImageEnhancements = new ArrayList<>();

    public static class ImageEnhancement extends BaseModel {
        public int Channel;
        public boolean SharpnessEnable;
        public int SharpnessLevel;
        public int Contrast;
        public int Saturation;
        public int Gamma;
        public boolean DISEnable;
        public boolean LDCEnable;
        public String LDCMode;
        public int LDCLevel;
        public String DefogMode;
        public int DefogLevel;
        public int Brightness;
    }
}
