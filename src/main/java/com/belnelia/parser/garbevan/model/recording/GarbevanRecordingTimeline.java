/*
 * Nests timeline search results two levels deep. The top level keeps TotalCount and one
 * TimeLineSearchResult per channel, and each of those keeps Result entries with start, end and
 * type strings.
 */
package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingTimeline extends BaseModel {

    public int TotalCount;

    // results
    @FieldCgi(value = "\\.",type = FieldCgi.TYPE.INDEX_LIST,startwith = "Channel.",index = "Channel")
    public ArrayList<TimeLineSearchResult> TimeLineSearchResults = new ArrayList<>();

    public static class TimeLineSearchResult extends BaseModel{

        public int Channel;

        /**
         * Selects keys by the Result. prefix through startwith rather than a regex, and index
         * names the inner Result field.
         */
        @FieldCgi(value = "\\.",type = FieldCgi.TYPE.INDEX_LIST,startwith = "Result.",index = "Result")
        public ArrayList<Result> Results = new ArrayList<>();

        public static class Result extends  BaseModel{
            public int Result;
            /**
             * These start as empty strings, so unset times read as empty rather than null.
             */
            public String StartTime = "";
            public String EndTime = "";
            public String Type = "";
        }

    }


}
