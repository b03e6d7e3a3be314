/*
 * Holds a metadata search reply. Totals and a token expiry string sit at the top level, and
 * indexed Result entries each carry a device, a date, a channel list, text data and matched
 * keywords.
 */
package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingMetadataResult extends BaseModel {

    public int TotalResultsFound;
    public String SearchTokenExpirytime;
    public int TotalCount;
    /**
     * A key such as Result.4 matches the regex, capturing Result and 4; index names the inner int
     * field Result.
     */
    @FieldCgi(value = "\\.",regex = "^(Result)[.](\\w+)",index = "Result",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<Result> Results =new ArrayList<>();

    public static class Result extends BaseModel{
        public int Result;
        public int DeviceID;
        @FieldCgi
        public ArrayList<String> ChannelIDList = new ArrayList<String>();
        public String Date;
        @FieldCgi
        public ArrayList<String> TextData = new ArrayList<String>();
        public String KeywordsMatched;
    }
}
