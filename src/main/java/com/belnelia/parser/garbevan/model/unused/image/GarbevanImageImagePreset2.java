/*
 * Models an indexed list of per-channel image presets holding only a mode and a channel number,
 * the two scalar fields of GarbevanImageImagePreset's ImagePreset without its schedules.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImagePreset2 extends BaseModel {
    public static class ImagePreset extends BaseModel {
        public String Mode;
        public int Channel;
    }
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();
}
