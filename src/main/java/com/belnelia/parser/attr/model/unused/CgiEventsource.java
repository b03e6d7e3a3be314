/*
 * Holds event source support flags plus a list of ROI types; Limit declares no fields, and both
 * Limit and Support stay null until assigned.
 */
package com.belnelia.parser.attr.model.unused;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class CgiEventsource extends BaseModel {
    public static class Support extends BaseModel {
        public boolean AlarmInput;
        public boolean AlarmOutput;
        public boolean AudioDetection;
        public boolean NetworkAlarmInput;
        public boolean NetworkDisconnect;
        public boolean TamperingDetection;
        public boolean Timer;
        public boolean UserInput;
        public boolean VideoLoss;

        /**
         * Starts as an empty list rather than null, so it can be iterated before any entries are
         * added.
         */
        @FieldXml
        public ArrayList<String> ROIType = new ArrayList<>();
    }

    public static class Limit extends BaseModel {

    }

    public Limit Limit;
    public Support Support;
}
