/*
 * Models queue management setup for each channel as a four-level tree. Each QueueManagementSetup
 * entry has report settings and a list of queues. Each Queue holds a name, an enable flag, a
 * maximum people count, a coordinate polygon and a list of alarm levels. The channel, queue and
 * level lists are annotated as indexed lists and the coordinates as a repeat list.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesQueueManagementSetup extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<QueueManagementSetup> QueueManagementSetup = new ArrayList<>();

    public static class QueueManagementSetup extends BaseModel {
        public int Channel;
        public boolean Enable;
        public boolean ReportEnable;
        public String ReportFilename;
        public String ReportFileType;
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Queue", regex = "^(Queue).([0-9]+).(\\w+)", value = "\\.")
        public ArrayList<Queue> Queues = new ArrayList<>();

        public static class Queue  extends BaseModel {
            public int Queue;
            public String Name;
            public boolean Enable;
            public int MaxPeople;
            @FieldCgi(type = FieldCgi.TYPE.REPEAT_LIST, regex = "Coordinate", repeat = {"x", "y"})
            public ArrayList<Coordinates> Coordinates = new ArrayList<>();
            /**
             * Keys such as Level.1.Threshold match with the index 1 and the property Threshold.
             * The element's Level field is a String, whereas the Queue and Channel fields are int.
             */
            @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Level", regex = "^(Level).([0-9]+).(\\w+)", value = "\\.")
            public ArrayList<QueueLevel> QueueLevels = new ArrayList<>();

            public static class QueueLevel  extends BaseModel {
                public String Level;
                public boolean AlarmEnable;
                public int Count;
                public int Threshold;
            }
        }

        public static class Coordinates  extends BaseModel {
            public int x;
            public int y;
        }
    }
}
