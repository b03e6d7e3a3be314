/*
 * Maps a calendar search reply into one CalenderSearchResult per channel, each pairing a channel
 * number with its Result string.
 */
package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingCalendarSearch extends BaseModel {

    /**
     * The value is a regex for a literal dot. A key such as Channel.2 matches the regex, capturing
     * Channel and 2.
     */
    @FieldCgi(value = "\\.",regex = "^(Channel)[.](\\w+)",index = "Channel",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<CalenderSearchResult> CalenderSearchResults =new ArrayList<>();

    public static class CalenderSearchResult extends BaseModel{
        public int Channel;
        public String Result;
    }
}
