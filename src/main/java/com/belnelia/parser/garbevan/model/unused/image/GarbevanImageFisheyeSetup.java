/*
 * Models per-channel fisheye view setup, each Viewmode entry holding the lens model, view mode
 * index and type, and camera position, all as strings.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageFisheyeSetup extends BaseModel {

    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Viewmode> Viewmodes = new ArrayList<>();

    public static class Viewmode extends BaseModel {
        public int Channel;
        public String LensModel;
        /**
         * ViewModeIndex is a String, unlike the int Channel that serves as this list's index.
         */
        public String ViewModeIndex;
        public String ViewModeType;
        public String CameraPosition;
    }
}
