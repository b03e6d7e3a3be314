/*
 * Models a second layout of per-channel video analysis settings. Object size limits are split out
 * per detection type, and ROIs, Lines and DefinedAreas each carry mode, handover and duration
 * settings. FieldCgi annotations appear only on the top-level list and the four lists on
 * VideoAnalysis; the Coordinates and Mode lists inside the element classes carry none.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesVideoanAlysis2 extends BaseModel {

    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<VideoAnalysis> VideoAnalysis = new ArrayList<>();

    public static class VideoAnalysis extends BaseModel {
        public int Channel;
        public String DetectionType;
        public String EntireAreaMode;
        public boolean DisplayRules;
        public int SensitivityLevel;

        /**
         * Indexed by DetectionType, so DetectionType.1.MinimumObjectSize splits into
         * DetectionType, 1 and MinimumObjectSize. The index name matches the String DetectionType
         * field of ObjectSizeByDetectionType, while VideoAnalysis keeps its own separate
         * DetectionType string.
         */
        @FieldCgi(index = "DetectionType", regex = "^(DetectionType).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<ObjectSizeByDetectionType> ObjectSizeByDetectionTypes = new ArrayList<>();
        @FieldCgi(index = "ROI", regex = "^(ROI).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<ROI> ROIs = new ArrayList<>();
        @FieldCgi(index = "Line", regex = "^(Line).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Line> Lines = new ArrayList<>();
        @FieldCgi(index = "DefinedArea", regex = "^(DefinedArea).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<DefinedArea> DefinedAreas = new ArrayList<>();


        public static class ObjectSizeByDetectionType extends BaseModel {
            public String DetectionType;
            public String MinimumObjectSize;
            public String MinimumObjectSizeInPixels;
            public String MaximumObjectSize;
            public String MaximumObjectSizeInPixels;
            public boolean DetectionResultOverlay;
        }


        /**
         * Holds per-ROI settings and has no field named ROI, whereas Line and DefinedArea each
         * hold an int under their index name.
         */
        public static class ROI extends BaseModel {
            public String Mode;
            public int Duration;
            public int HandoverIndex;
            public int SensitivityLevel;
            public int ThresholdLevel;

            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class Line extends BaseModel {
            public int Line;
            public String Mode;
            public int HandoverIndex;
            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class DefinedArea extends BaseModel {
            public int DefinedArea;
            public String Type;
            public int HandoverIndex;
            public int LoiteringDuration;
            public int AppearanceDuration;
            public int IntrusionDuration;
            /**
             * Mode is a list of strings, so one area can hold several modes alongside its three
             * duration values.
             */
            public ArrayList<String> Mode = new ArrayList<>();
            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class Coordinate extends BaseModel {
            public int x;
            public int y;
        }
    }
}
