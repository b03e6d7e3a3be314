/*
 * Model for timeline search results, where each parsed record becomes a Timeline entry in the
 * list.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.annotation.Index;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LIST, value = ":")
public class CgiSearchSdkTimeline extends BaseModel {

    @FieldCgi
    public ArrayList<Timeline> timeline;

    /**
     * The list starts empty so parsed records can be appended.
     */
    public CgiSearchSdkTimeline() {
        timeline = new ArrayList<>();
    }

    /**
     * Index fixes each field's position in a record: channel, event type, start time, start DST
     * flag, end time and end DST flag.
     */
    public static class Timeline extends BaseModel {
        @Index(0)
        public int ch;
        @Index(1)
        public int eventType;
        @Index(2)
        public String startTime;
        @Index(3)
        public int startDst;
        @Index(4)
        public String endTime;
        @Index(5)
        public int endDst;
    }
}
