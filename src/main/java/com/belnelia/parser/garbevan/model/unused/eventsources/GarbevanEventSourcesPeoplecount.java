/*
 * Models people counting settings for each channel. Each PeopleCount entry holds report,
 * calibration, master name and camera height settings, a list of object-size points and a list of
 * counting lines. Each Line has its number, an enable flag, a mode, a name and a polygon of x/y
 * coordinates. The point lists are annotated as repeat lists, and the channel and line lists as
 * indexed lists.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesPeoplecount extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<PeopleCount> PeopleCount = new ArrayList<>();

    public static class PeopleCount extends BaseModel {
        public String ReportFileType;
        public boolean ReportEnable;
        public String ReportFilename;
        public int Channel;
        public String CalibrationMode;
        public boolean Enable;
        public String MasterName;
        public int CameraHeight;
        /**
         * Uses the regex ObjectSizeCoordinate, which differs from the Coordinate regex on Line,
         * but keeps the same x and y repeat names.
         */
        @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "ObjectSizeCoordinate", repeat = {"x", "y"})
        public ArrayList<ObjectSizeCoordinate> ObjectSizeCoordinate = new ArrayList<>();
        /**
         * Keys such as Line.1.Name match with the index 1 and the property Name.
         */
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Line", regex = "^(Line).([0-9]+).(\\w+)", value = "\\.")
        public ArrayList<Line> Lines = new ArrayList<>();

        public static class Line  extends BaseModel {
            public int Line;
            public boolean Enable;
            public String Mode;
            public String Name;
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
        }

        public static class Coordinates  extends BaseModel {
            public int x;
            public int y;
        }

        public static class ObjectSizeCoordinate  extends BaseModel {
            public int x;
            public int y;
        }
    }
}
