/*
 * Holds a heatmap search reply. TotalCount, the token and the status are strings, and two
 * channel-indexed lists hold grid color levels and search results with timed Result entries.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingHeatmapSearch extends BaseModel {


    public String TotalCount;
    public String SearchToken;
    public String Status;
    @FieldCgi(value = "\\.",regex = "^(Channel)[.](\\w+)",index = "Channel",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<HeatmapGridColor> HeatmapGridColors =new ArrayList<>();
    /**
     * This list uses the same Channel regex as the list above, so a key like Channel.0 fits either
     * pattern.
     */
    @FieldCgi(value = "\\.",regex = "^(Channel)[.](\\w+)",index = "Channel",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<HeatmapSearchResult> HeatmapSearchResults =new ArrayList<>();


    public static class  HeatmapGridColor extends  BaseModel{
        public String ResultGridColorLevel;
        public int  Channel;

    }
    public static class HeatmapSearchResult extends  BaseModel{
        /**
         * Unlike the two outer lists, this one carries no FieldCgi annotation.
         */
        public ArrayList<Result> Results = new ArrayList<>();
        public int Channel;

        public static class Result extends  BaseModel{
            public int Result;
            public String StartTime;
            public String EndTime;
            public String Type;

        }
    }

}
