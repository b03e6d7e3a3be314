/*
 * Models box temperature detection options for each channel. Each option holds a list of threshold
 * temperature entries, each giving a temperature type and Max/Min ranges in both Fahrenheit and
 * Celsius.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanEventSourcesBoxTemperatureDetectionOptions extends BaseModel {

    /**
     * Unlike the sibling models, neither this class nor this list carries a ClassCgi or FieldCgi
     * annotation.
     */
    public ArrayList<BoxTemperatureDetectionOption> BoxTemperatureDetectionOptions = new ArrayList<>();

    public static class BoxTemperatureDetectionOption  extends BaseModel {
        public int Channel;
        public ArrayList<ThresholdTemperature> ThresholdTemperature = new ArrayList<>();

        public static class ThresholdTemperature  extends BaseModel {
            public String TemperatureType;
            public Range Fahrenheit;
            public Range Celsius;
        }

        public static class Range  extends BaseModel {
            public int Max;
            public int Min;
        }
    }
}
