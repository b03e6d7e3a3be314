/*
 * Models per-channel video analysis settings. Each entry holds scalar detection settings plus
 * three indexed lists, ROIs, Lines and DefinedAreas, whose elements carry their own index number
 * and a repeated list of x/y coordinates. Coordinate is shared by all three element types.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesVideoanAlysis extends BaseModel {

    /**
     * The regex splits Channel.0.Sensitivity into Channel, 0 and Sensitivity, and the index name
     * matches the int Channel field.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<VideoAnalysis> VideoAnalysis = new ArrayList<>();

    public static class VideoAnalysis extends BaseModel {
        public int Channel;
        public String DetectionType;
        public String MaximumObjectSize;
        public String MaximumObjectSizeInPixels;
        public String MinimumObjectSize;
        public String MinimumObjectSizeInPixels;
        public String ROIMode;
        public String Sensitivity;

        /**
         * The three list fields use plural names, while their index names ROI, Line and
         * DefinedArea match the singular int field inside each element class.
         */
        @FieldCgi(index = "ROI", regex = "^(ROI).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<ROI> ROIs = new ArrayList<>();
        @FieldCgi(index = "Line", regex = "^(Line).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Line> Lines = new ArrayList<>();
        @FieldCgi(index = "DefinedArea", regex = "^(DefinedArea).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<DefinedArea> DefinedAreas = new ArrayList<>();

        public static class ROI extends BaseModel {
            public int ROI;

            /**
             * Coordinate keys repeat the names x and y, matching the two int fields of Coordinate,
             * and Line and DefinedArea use the same pattern.
             */
            @FieldCgi(regex = "Coordinate", repeat = {"x", "y"}, type = FieldCgi.TYPE.REPEAT_LIST)
            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class Line extends BaseModel {
            public int Line;
            @FieldCgi(regex = "Coordinate", repeat = {"x", "y"}, type = FieldCgi.TYPE.REPEAT_LIST)
            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class DefinedArea extends BaseModel {
            public int DefinedArea;
            /**
             * Mode carries a FieldCgi annotation with only default attributes, so it relies on the
             * annotation's defaults rather than on a regex or list type.
             */
            @FieldCgi
            public ArrayList<String> Mode = new ArrayList<>();
            @FieldCgi(regex = "Coordinate", repeat = {"x", "y"}, type = FieldCgi.TYPE.REPEAT_LIST)
            public ArrayList<Coordinate> Coordinates = new ArrayList<>();
        }

        public static class Coordinate extends BaseModel {
            public int x;
            public int y;
        }
    }
}
