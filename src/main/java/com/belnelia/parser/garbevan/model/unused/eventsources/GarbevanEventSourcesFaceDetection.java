/*
 * Models face detection settings for each channel. Each FaceDetection entry holds area mode,
 * dynamic area, face marking and sensitivity settings, plus a list of detection areas. Each
 * DetectionArea has its number, a mode and a polygon of x/y coordinates. The nested lists use the
 * same indexed-list and repeat-list annotations as the other event source models.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesFaceDetection extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<FaceDetection> FaceDetection = new ArrayList<>();

    public static class FaceDetection  extends BaseModel {
        public  int Channel;
        public String DetectionAreaMode;
        public boolean DynamicArea;
        public boolean Enable;
        public boolean MarkDetectedFaces;
        public int Sensitivity;
        /**
         * Keys such as DetectionArea.1.Mode match with the index 1 and the property Mode.
         */
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "DetectionArea", regex = "^(DetectionArea).([0-9]+).(\\w+)", value = "\\.")
        public ArrayList<DetectionArea> DetectionAreas = new ArrayList<>();

        public static class DetectionArea  extends BaseModel {
            public int DetectionArea;
            public String Mode;
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
        }

        public static class Coordinates  extends BaseModel {
            public int x;
            public int y;
        }
    }
}
