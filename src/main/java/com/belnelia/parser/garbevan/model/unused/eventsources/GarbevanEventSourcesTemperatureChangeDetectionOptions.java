/*
 * Models per-channel temperature change detection options, each listing its supported gap values
 * as Celsius and Fahrenheit strings in nested INDEX_LIST entries.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesTemperatureChangeDetectionOptions extends BaseModel {

    @FieldCgi(value = "\\.", index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<TemperatureChangeDetectionOption> TemperatureChangeDetectionOption = new ArrayList<>();

    public static class TemperatureChangeDetectionOption extends BaseModel {
        public int Channel;

        /**
         * Indexed by Celsius: Celsius.2.Fahrenheit splits into Celsius, 2 and Fahrenheit, and the
         * index name matches the String Celsius field of SupportedGap.
         */
        @FieldCgi(value = "\\.", index = "Celsius", regex = "^(Celsius).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<SupportedGap> SupportedGap = new ArrayList<>();

        public static class SupportedGap extends BaseModel {
            public String Celsius;
            public String Fahrenheit;
        }
    }
}
