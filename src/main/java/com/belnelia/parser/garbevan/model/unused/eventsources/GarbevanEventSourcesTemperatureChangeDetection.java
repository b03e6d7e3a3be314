/*
 * Models temperature change detection settings as a three-level tree of BaseModel types. Each
 * per-channel entry holds per-ROI entries, and each of those holds a list of x/y coordinate pairs;
 * the annotations carry the key pattern for each level.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesTemperatureChangeDetection extends BaseModel {

    /**
     * The regex yields three groups, so Channel.1.Enable gives Channel, 1 and Enable, and the
     * index name Channel matches the element's int Channel field.
     */
    @FieldCgi(value = "\\.", index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<TemperatureChangeDetection> TemperatureChangeDetection = new ArrayList<>();

    public static class TemperatureChangeDetection extends BaseModel {
        public int Channel;
        public boolean Enable;

        @FieldCgi(value = "\\.", index = "ROI", regex = "^(ROI).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<TemperatureChange> TemperatureChange = new ArrayList<>();

        public static class TemperatureChange extends BaseModel {
            public int ROI;
            public String Mode;
            public int Gap;
            public int DetectionPeriod;

            /**
             * REPEAT_LIST keyed on Coordinate that repeats the names x and y, which match the two
             * int fields of Coordinates.
             */
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
        }

        public static class Coordinates extends BaseModel {
            public int x;
            public int y;
        }
    }

}
