/*
 * Models white balance per channel. Each camera entry holds the channel number, the mode and
 * manual red and blue levels, plus a list of image presets. Each preset wraps the same three
 * values in an inner object.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageWhiteBalance extends BaseModel {


    @FieldCgi(index = "Channel", value = "\\.", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<Camera> Camera = new ArrayList<>();

    public static class Camera extends BaseModel {
        public int Channel;
        public int WhiteBalanceManualBlueLevel;
        public int WhiteBalanceManualRedLevel;
        public String WhiteBalanceMode;

        /**
         * This preset list is tagged as an inner key-indexed list, unlike the plain key-indexed
         * preset list in the SSDR model, and each element keeps its values in its WhiteBalance
         * field.
         */
        @FieldCgi(index = "ImagePresetMode", value = "\\.", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_INNER_LIST)
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();


        public static class ImagePreset extends BaseModel {


            public String ImagePresetMode;

            /**
             * This field is marked as an inner field and stays null until set, so code that reads
             * it must allow for null.
             */
            @FieldCgi(type = FieldCgi.TYPE.INNER_FIELD)
            public WhiteBalance WhiteBalance;


            public static class WhiteBalance extends BaseModel {

                public int WhiteBalanceManualBlueLevel;
                public int WhiteBalanceManualRedLevel;
                public String WhiteBalanceMode;
            }
        }
    }


}
