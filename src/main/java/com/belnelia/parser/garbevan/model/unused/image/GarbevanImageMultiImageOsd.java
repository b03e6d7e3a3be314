/*
 * Models an indexed list of per-channel multi-image OSD data, each channel having a maximum
 * resolution and a list of image OSD entries with an installed flag. Response is a top-level
 * string kept beside the list.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageMultiImageOsd extends BaseModel {
    public static class MultiImageOsd extends BaseModel {
        public static class ImageOsd extends BaseModel {
            public int Index;
            public boolean IsInstalled;
        }

        public int Channel;

        /**
         * This list gives no index attribute; its regex splits a key such as
         * ImageOsd.2.IsInstalled into ImageOsd, 2 and IsInstalled.
         */
        @FieldCgi(regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<ImageOsd> Imageosds = new ArrayList<>();

        public String MaxResolution;
    }

    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<MultiImageOsd> multiimageosd = new ArrayList<>();

    public String Response;
}
