/*
 * Models box temperature detection for each channel. Each BoxTemperatureDetection entry has an
 * enable flag and a list of ROI entries. Each ROI carries threshold, overlay, duration, emissivity
 * and detection-type settings, plus its polygon of x/y coordinates. The channel and ROI lists are
 * annotated as indexed lists and the coordinate list as a repeat list.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesBoxTemperatureDetection extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<BoxTemperatureDetection> BoxTemperatureDetection = new ArrayList<>();

    public static class BoxTemperatureDetection extends BaseModel {
        public int Channel;
        public boolean Enable;
        /**
         * A key such as ROI.2.Duration matches with the index 2 and the property Duration, which
         * is the name of a field in ROI.
         */
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "ROI", regex = "^(ROI).([0-9]+).(\\w+)", value = "\\.")
        public ArrayList<ROI> ROIs = new ArrayList<>();

        public static class ROI  extends BaseModel {
            public int ROI;
            public int ThresholdTemperature;
            public boolean AreaOverlay;
            public String TemperatureType;
            public boolean AvgTemperatureOverlay;
            public boolean MaxTemperatureOverlay;
            public boolean MinTemperatureOverlay;
            public int Duration;
            public int NormalizedEmissivity;
            public String DetectionType;
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
        }

        public static class Coordinates  extends BaseModel {
            public int x;
            public int y;
        }
    }
}
