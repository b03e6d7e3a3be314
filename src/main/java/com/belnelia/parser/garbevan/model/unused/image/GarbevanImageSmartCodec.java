/*
 * Models an indexed list of per-channel smart codec settings, each with a mode, a quality level
 * and an indexed list of areas, each area holding a list of x/y coordinates.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageSmartCodec extends BaseModel {
    public static class SmartCodec extends BaseModel {
        public static class Area extends BaseModel {
            public static class Coordinate extends BaseModel {
                public int x;
                public int y;
            }

            public int Area;

            /**
             * The repeat names x and y match the two fields of Coordinate, and regex holds the
             * plain word Coordinate, the same arrangement as MaskCoordinate in
             * GarbevanImagePrivacy.
             */
            @FieldCgi(regex = "Coordinate", repeat = {"x", "y"}, type = FieldCgi.TYPE.REPEAT_LIST)
            public ArrayList<Coordinate> Coordinate = new ArrayList<>();
        }

        public String Mode;
        public String QualityLevel;
        public int Channel;

        /**
         * Areas are indexed on the int Area field; Area.1.Coordinate yields Area, 1 and
         * Coordinate.
         */
        @FieldCgi(index = "Area", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Area> Areas = new ArrayList<>();
    }

    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<SmartCodec> SmartCodec = new ArrayList<>();
}
