/*
 * Holds spot temperature readings per channel. The outer model keeps one list, and each element
 * carries a channel number, an integer temperature and a unit string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageSpottemperatureReading extends BaseModel {

    /**
     * The regex captures three groups, so a key like Channel.1.Unit yields Channel, 1 and Unit.
     */
    @FieldCgi(index = "Channel", value = "\\.", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<SpotTemperatureReading> SpotTemperatureReading = new ArrayList<>();


    public static class SpotTemperatureReading extends BaseModel {
        public int Channel;
        public int Temperature;
        public String Unit;
    }
}
