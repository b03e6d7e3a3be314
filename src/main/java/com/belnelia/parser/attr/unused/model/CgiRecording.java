/*
 * Models recording parameters as nested public fields: general settings, a schedule, storage, and
 * calendar, timeline, overlapped, people-count, heatmap and queue searches. The general and
 * schedule groups pair a View that takes a Channel list with a Set that carries the values. The
 * people-count, heatmap and queue groups each split into a Control holding a FromDate/ToDate range
 * and a View holding Status, and both classes declare SearchToken. Names containing dots, '#' or
 * escaped angle brackets go through @FieldXml, because Java identifiers cannot hold those
 * characters.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiRecording extends BaseModel {
    public General general;

    public static class General extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            /**
             * View takes Channel as a DataCsv while Set takes one DataInt Channel;
             * RecordingSchedule follows the same split.
             */
            public DataInt Channel;
            public DataEnum NormalMode;
            public DataEnum EventMode;
            public DataEnum PreEventDuration;
            public DataEnum PostEventDuration;
            public DataEnum RecordedVideoFileType;
        }
    }

    public RecordingSchedule recordingschedule;

    public static class RecordingSchedule extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;
            public DataEnum Activate;
            public DataBool EveryDay;
            @FieldXml(name = "EveryDay&lt;h&gt;")
            public DataBool EveryDay_h;
            @FieldXml(name = "EveryDay&lt;h&gt;.FromTo")
            public DataString EveryDay_h_FromTo;
            @FieldXml(name = "&lt;ddd&gt;")
            public DataBool ddd;
            @FieldXml(name = "&lt;dddh&gt;")
            public DataBool dddh;
            @FieldXml(name = "&lt;dddh&gt;.FromTo")
            public DataString dddh_FromTo;
        }
    }

    public Storage storage;

    public static class Storage extends BaseModel {
        public View view;
        public Set set;

        /**
         * Storage's View declares no parameters; the view field still gives the group a view
         * action beside set.
         */
        public static class View extends BaseModel {

        }

        public static class Set extends BaseModel {
            public DataBool Enable;
            public DataBool AutoDeleteEnable;
            public DataInt AutoDeleteDays;
            public DataBool OverWrite;
        }
    }

    public CalendarSearch calendarsearch;

    public static class CalendarSearch extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataCsv ChannelIDList;
            public DataString Month;
            /**
             * The override is a dotted path with a '#' segment, which cannot be a Java identifier,
             * so the field flattens it to Channel_Result.
             */
            @FieldXml(name = "Channel.#.Result")
            public DataString Channel_Result;
        }
    }

    public Timeline timeline;

    public static class Timeline extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataString FromDate;
            public DataString ToDate;
            public DataEnum Type;
            public DataCsv ChannelIDList;

            /**
             * Three fields share the Channel.#.Result.#. prefix and differ only in the last
             * segment. Channel_Result_Type is a DataEnum, while the two times are DataString.
             */
            @FieldXml(name = "Channel.#.Result.#.EndTime")
            public DataString Channel_Result_EndTime;
            @FieldXml(name = "Channel.#.Result.#.StartTime")
            public DataString Channel_Result_StartTime;
            @FieldXml(name = "Channel.#.Result.#.Type")
            public DataEnum Channel_Result_Type;
            public DataInt OverlappedID;
            public DataInt TotalCount;
        }
    }

    public Overlapped overlapped;

    public static class Overlapped extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            /**
             * Overlapped.View takes lists of OverlappedID and ChannelID values with a date range,
             * whereas Timeline.View declares OverlappedID as a single DataInt.
             */
            public DataCsv OverlappedIDList;
            public DataCsv ChannelIDList;
            public DataString FromDate;
            public DataString ToDate;
        }
    }

    public PeopleCountSearch peoplecountsearch;

    public static class PeopleCountSearch extends BaseModel {
        public Control control;
        public View view;

        public static class Control extends BaseModel {
            public DataString FromDate;
            public DataString ToDate;
            public DataInt Channel;

            /**
             * Camera.#.Line.#.Direction has two '#' segments. View.Camera_Line_Direction_Result
             * extends the same path with .#.Result and is a DataCsv.
             */
            @FieldXml(name = "Camera.#.Line.#.Direction")
            public DataEnum Camera_Line_Direction;
            /**
             * SearchToken is the only field that Control and View both declare in this group.
             */
            public DataString SearchToken;
            public DataEnum Mode;
        }

        public static class View extends BaseModel {
            public DataEnum ResultInterval;
            public DataEnum Type;
            public DataEnum Status;
            public DataString SearchToken;

            @FieldXml(name = "Camera.#.Line.#.Direction.#.Result")
            public DataCsv Camera_Line_Direction_Result;
        }
    }

    public HeatmapSearch heatmapsearch;

    public static class HeatmapSearch extends BaseModel {
        public Control control;
        public View view;

        public static class Control extends BaseModel {
            /**
             * Heatmap's Control takes a ChannelIDList rather than a single Channel, plus
             * ResultAsImage and ResultImageType. Its View has SearchToken, Status and Type but no
             * result field.
             */
            public DataString SearchToken;
            public DataCsv ChannelIDList;
            public DataEnum Mode;
            public DataString FromDate;
            public DataString ToDate;
            public DataBool ResultAsImage;
            public DataEnum ResultImageType;
        }

        public static class View extends BaseModel {
            public DataString SearchToken;
            public DataEnum Status;
            public DataEnum Type;
        }
    }

    public QueueSearch queuesearch;

    public static class QueueSearch extends BaseModel {
        public Control control;
        public View view;

        public static class Control extends BaseModel {
            /**
             * Queue's Control holds DataBool flags named Queue.#.AveragePeople and
             * Queue.#.Level.#.CumulativeTime. View holds DataCsv fields whose names add a Result
             * suffix to the same paths.
             */
            @FieldXml(name = "Queue.#.AveragePeople")
            public DataBool Queue_AveragePeople;
            @FieldXml(name = "Queue.#.Level.#.CumulativeTime")
            public DataBool Queue_Level_CumulativeTime;

            public DataInt Channel;
            public DataString FromDate;
            public DataString ToDate;
            public DataString SearchToken;
            public DataEnum Mode;
        }

        public static class View extends BaseModel {
            @FieldXml(name = "Queue.#.AveragePeopleResult")
            public DataCsv Queue_AveragePeopleResult;
            @FieldXml(name = "Queue.#.Level.#.CumulativeTimeResult")
            public DataCsv Queue_Level_CumulativeTimeResult;

            public DataEnum ResultInterval;
            public DataEnum Type;
            public DataString SearchToken;
            public DataEnum Status;
        }
    }
}
