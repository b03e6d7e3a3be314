/*
 * Models a queue search reply: a ResultInterval string plus Queue-indexed entries. Each entry has
 * Level-indexed sub-entries holding cumulative time results, and a list of average people results.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingQueueSearch extends BaseModel {

    public String ResultInterval;
    @FieldCgi(value = "\\.",regex = "^(Queue)[.](\\w+)",index = "Queue",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<QueueResult> QueueResults =new ArrayList<>();

    public class QueueResult extends BaseModel{
        public int Queue;
        /**
         * Within a queue entry, keys like Level.1 match this regex, capturing Level and 1.
         */
        @FieldCgi(value = "\\.",regex = "^(Level)[.](\\w+)",index = "Level",type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<QueueLevel> QueueLevels = new ArrayList<>();
        /**
         * A plain FieldCgi list kept beside the indexed levels.
         */
        @FieldCgi
        public ArrayList<String> AveragePeopleResult =  new ArrayList<>();

        public class QueueLevel extends BaseModel{
            public String Level;
            @FieldCgi
            public ArrayList<String > CumulativeTimeResult =  new ArrayList<>();
        }
    }
}
