/*
 * Models per-channel image flip settings: horizontal and vertical flip flags plus a rotation kept
 * as a string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageFlip extends BaseModel {

    /**
     * Channel.0.Rotate splits into Channel, 0 and Rotate, and the first group accepts any word.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Flip> Flip = new ArrayList<>();

    public static class Flip extends BaseModel {
        public int Channel;
        public boolean HorizontalFlipEnable;
        public boolean VerticalFlipEnable;
        public String Rotate;
    }
}
