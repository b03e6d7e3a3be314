/*
 * Models per-channel fisheye lens settings, each entry in the Overlay list holding the lens model
 * and camera position as strings.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageFisheyeLens extends BaseModel {

    /**
     * The first regex group accepts any word, so Channel.0.LensModel gives Channel, 0 and
     * LensModel.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Overlay> Overlay = new ArrayList<>();

    public static class Overlay extends BaseModel {
        public int Channel;
        public String LensModel;
        public String CameraPosition;
    }
}
