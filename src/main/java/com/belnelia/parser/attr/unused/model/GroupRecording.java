/*
 * Models recording and playback capabilities: Support mixes top-level flags and string lists with
 * a list of Channel records holding search features, while Limit holds only top-level int caps.
 * Support and Limit start null, lists start empty, flags read false and caps 0.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupRecording extends BaseModel {

    public Support Support;
    public Limit Limit;

    public static class Support extends BaseModel {


        /**
         * Search and backup flags for one list entry; the whole-object search flags such as
         * SearchPeriod live directly in Support.
         */
        public static class Channel extends BaseModel {

            public boolean QueueManagement;
            public boolean PeopleCountSearch;
            public boolean SearchTimeline;
            public boolean SmartSearch;
            public boolean Backup;

            public boolean SearchCalendar;
            public boolean SearchEvent;
            public boolean SearchVideoSummary;
            public boolean SearchMotionGrid;
            public boolean SearchHeatMap;

        }

        public ArrayList<Channel> channel = new ArrayList<>();

        public boolean Recording;
        public boolean RecordingStatus;
        /**
         * An ArrayList keeps elements in insertion order, so whatever order fills these lists,
         * including RecordPriorityOrder, is kept as given.
         */
        @FieldXml
        public ArrayList<String> PlaybackType = new ArrayList<>();

        @FieldXml
        public ArrayList<String> PlaybackSpeed = new ArrayList<>();

        @FieldXml
        public ArrayList<String> RecordPriorityOrder = new ArrayList<>();
        public boolean SearchPeriod;

        public boolean SearchPOS;

        public boolean SearchMetadata;

        public boolean SearchByUTCTime;

        public boolean NAS;

        public boolean RAID;

        public boolean iSCSI;

        public boolean Overlapped;

        public boolean FailOverRecording;

        /**
         * Text rather than a flag, so it reads null when unset.
         */
        public String HeatMapGridArea;

        public boolean ContinuousPlayNVR;

        public boolean RecordStreamLimitation;

        public boolean ManualRecordingStart;

        public boolean ManualRecordingStop;

    }

    /**
     * Unlike Support it has no per-entry list; each cap belongs to the object as a whole.
     */
    public static class Limit extends BaseModel {

        public int MaxPlaybackChannels;


        public int MaxMetadataSearchDays;

        public int MaxSmartSearchDays;

        public int MaxSmartSearchIncludeAreas;

        public int MaxSmartSearchExcludeAreas;

        public int MaxSmartSearchLines;

        public int NumberOfStorageDevices;

    }
}
