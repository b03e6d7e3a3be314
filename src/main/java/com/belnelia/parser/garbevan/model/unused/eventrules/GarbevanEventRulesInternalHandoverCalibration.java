/*
 * Model of calibration mappings nested three levels deep. Channel entries hold PTZChannel entries,
 * which hold Mapping entries. Each Mapping pairs a local screen coordinate string with a PT
 * coordinate string.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventRulesInternalHandoverCalibration extends BaseModel {

    /**
     * The index attribute names each level's own int field, so Channel and PTZChannel serve as
     * both key prefix and field name.
     */
    @FieldCgi(regex = "^(Channel)[.](\\w+)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<InternalHandoverCalibration> InternalHandoverCalibrations= new ArrayList<>();
    public static class InternalHandoverCalibration extends BaseModel{
        public int Channel;
        @FieldCgi(regex = "^(PTZChannel)[.](\\w+)", value = "\\.", index = "PTZChannel", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<PTZChannel> PTZChannels= new ArrayList<>();
        public static class PTZChannel extends BaseModel{
            public int PTZChannel;
            /**
             * Unlike the two outer levels, this pattern sets no index, and Mapping names its
             * number field Index rather than Mapping.
             */
            @FieldCgi(regex = "^(Mapping)[.](\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<Mapping> Mappings= new ArrayList<>();
            public static class Mapping extends BaseModel{
                public int Index;
                public String LocalScreenCoordinate;
                public String PTCoordinate;
            }
        }
    }


}
