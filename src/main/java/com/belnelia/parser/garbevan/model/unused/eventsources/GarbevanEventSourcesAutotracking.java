/*
 * Models auto-tracking settings as a three-level tree: a channel-indexed list of AutoTracking
 * entries, each holding tracking areas that in turn hold x/y coordinate points. The channel and
 * TrackingArea lists are annotated as indexed lists, and the coordinate list is annotated as a
 * repeat list.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesAutotracking extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<AutoTracking> AutoTracking = new ArrayList<>();

    public static class AutoTracking extends BaseModel {

        public int Channel;
        public String CameraHeight;
        public String ZoomControl;
        public boolean Enable;
        public String LostMode;
        public String DisplayIndicator;
        public boolean TrackingAreaEnable;
        public String ObjectSize;
        /**
         * Has the same regex shape as the channel list, so a key like TrackingArea.1.Coordinate
         * yields the index 1 and the property Coordinate.
         */
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "TrackingArea", regex = "^(TrackingArea).([0-9]+).(\\w+)", value = "\\.")
        public ArrayList<TrackingArea> TrackingAreas = new ArrayList<>();

        public static class TrackingArea  extends BaseModel {
            public String TrackingArea;
            /**
             * The repeat names x and y match the two int fields of Coordinates.
             */
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
        }

        public static class Coordinates  extends BaseModel {
            public int x;
            public int y;
        }
    }
}
