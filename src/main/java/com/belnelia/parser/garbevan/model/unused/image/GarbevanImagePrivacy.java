/*
 * Models an indexed list of per-channel privacy mask settings. Each channel has a mask pattern, an
 * enable flag and a list of masks, each mask holding an index, name, color, zoom-threshold flag
 * and a list of x/y coordinates.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImagePrivacy extends BaseModel {
    public static class PrivacyMask extends BaseModel {
        public static class Mask extends BaseModel {
            public static class MaskCoordinate extends BaseModel {
                public int x;
                public int y;
            }
            public int MaskIndex;
            public String MaskName;
            public String MaskColor;
            public boolean ZoomThresholdEnable;
            /**
             * The repeat names x and y are MaskCoordinate's two fields in declaration order, and
             * regex holds the plain word MaskCoordinate with no groups.
             */
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "MaskCoordinate", repeat = {"x", "y"})
            public ArrayList<MaskCoordinate> MaskCoordinate = new ArrayList<>();
        }

        public int Channel;
        public String MaskPattern;
        public boolean Enable;
        public ArrayList<Mask> Masks = new ArrayList<>();
    }
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<PrivacyMask> PrivacyMask = new ArrayList<>();
}
