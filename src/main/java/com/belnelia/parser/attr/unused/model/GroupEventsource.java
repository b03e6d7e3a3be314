/*
 * Models event-source capabilities as a tree of plain public fields: an outer object with a
 * Support branch of flags and string lists and a Limit branch of int caps, each branch also
 * holding a list of nested Channel records. No methods exist, so whatever fills the tree sets
 * fields directly. The Support and Limit references start null, every string list starts empty,
 * and flags and caps read false and 0 until assigned.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupEventsource extends BaseModel {

    /**
     * [Support]
     */
    public Support Support;
    /**
     * [Limit]
     */
    public Limit Limit;

    /**
     * Top-level flags and event-action lists sit beside a list of Channel records that carry the
     * same kind of data for each entry.
     */
    public static class Support extends BaseModel {

        /**
         * One record per list entry; two of its flags pair by name with a list of the same name
         * plus _EventActions, FaceDetection and Tracking.
         */
        public static class Channel extends BaseModel {
            /**
             * Each string list starts empty rather than null, so iterating it needs no null check
             * even when nothing was added.
             */
            @FieldXml
            public ArrayList<String> VideoAnalytics = new ArrayList<>();
            @FieldXml
            public ArrayList<String> AudioAnalytics = new ArrayList<>();
            public boolean FaceDetection;
            @FieldXml
            public ArrayList<String> FaceDetection_EventActions = new ArrayList<>();
            public boolean Tracking;

            @FieldXml
            public ArrayList<String> Tracking_EventActions = new ArrayList<>();

            public boolean AdvancedMotionDetection;

            public boolean OverlayIVRule;

            public boolean GetIVRule;
            public boolean IVRule;
            /**
             * A String among booleans, so when never set it reads null rather than false.
             */
            public String ThermalGridArea;

            public boolean AdjustMDIVRuleOnFlipMirror;

            public boolean Metadata;
        }

        public boolean VA_Intrusion;

        public boolean VA_MotionDetection;
        public boolean VA_Loitering;


        public boolean VA_Passing;

        public boolean VA_MotionDetection_Overlay;

        public boolean VA_MotionDetection_ObjectSize;

        @FieldXml
        public ArrayList<String> ROIType = new ArrayList<>();


        public boolean VA_Exit;

        public boolean VA_Enter;

        public boolean VA_Appear;

        public boolean VA_Disappear;

        @FieldXml
        public ArrayList<String> VA_AppearDisappearType = new ArrayList<>();

        public boolean UserInput;

        public boolean AudioDetection;

        public boolean NetworkDisconnect;

        public boolean VideoLoss;

        public boolean TamperingDetection;

        public boolean AlarmInput;

        public boolean Timer;

        public boolean DefocusDetection;

        public boolean OpenSDK;


        public boolean NetworkAlarmInput;

        public boolean AlarmOutput;

        public boolean TemperatureChangeDetection;

        public boolean ShockDetection;


        /**
         * Most *_EventActions lists share a prefix with a flag in this class, as
         * Timer_EventActions does with Timer; each list holds strings and starts empty whatever
         * its flag says.
         */
        @FieldXml
        public ArrayList<String> TamperingDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> AlarmInput_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> AudioDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> NetworkDisconnect_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> VideoLoss_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> VA_MotionDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> Timer_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> DefocusDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> OpenSDK_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> FogDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> TemperatureChangeDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> ShockDetection_EventActions = new ArrayList<>();

        @FieldXml
        public ArrayList<String> BoxTemperatureDetection_EventActions = new ArrayList<>();

        public boolean FogDetection;
        public boolean AudioAnalysis;
        public boolean ChannelBasedROICoordinate;
        public boolean WaterLevelWarning;
        public boolean HousingTampering;
        /**
         * Shares its name with the nested Channel class; where a bare Channel could be a variable
         * or a type, Java picks this field, while in a type position such as the generic argument
         * it still names the class.
         */
        public ArrayList<Channel> Channel = new ArrayList<>();


    }

    /**
     * Numeric caps only; each int reads 0 until assigned, so from the object alone an unset cap
     * cannot be told apart from an explicit 0.
     */
    public static class Limit extends BaseModel {

        /**
         * Five of its seven counts repeat names found directly in Limit, such as MaxIVRule_Line
         * and MaxROI_Include, but here they hold one list entry's value.
         */
        public static class Channel extends BaseModel {
            public int MaxIVRule_Area_Exclude;
            public int MaxIVRule_Area_Include;
            public int MaxIVRule_Line;
            public int MaxROI_Exclude;
            public int MaxROI_Include;
            public int MaxFaceDetection_Area_Exclude;
            public int MaxFaceDetection_Area_Include;
        }


        /**
         * Entry-level caps live only in this list, which starts empty, and are separate from the
         * top-level caps declared below.
         */
        public ArrayList<Channel> Channel = new ArrayList<>();
        public int MaxBoxTemperatureDetectionArea;
        public int MaxTrackingArea;
        public int MaxIVRule_Area;
        public int MaxIVRule;
        public int MaxQueues;
        public int MaxNetworkAlarmInput;
        public int MaxIVRule_Area_Exclude;
        public int MaxIVRule_Area_Include;
        public int MaxIVRule_Line;
        public int MaxROI;
        public int MaxROI_Exclude;
        public int MaxFaceDetectionArea;


        public int MaxROI_Include;
        public int MaxHeatMapLevel;


        public int MaxTamperingDetectionArea;

        public int MaxCoordinate_DefinedArea_AppearDisappear;

        public int MaxCoordinate_DefinedArea_Entering;

        public int MaxCoordinate_DefinedArea_Exiting;
        public int MaxAlarmInput;

        /**
         * Min and max for each axis are independent ints; the class keeps no ordering between
         * them.
         */
        public int ROICoordinate_MaxX;
        public int ROICoordinate_MinX;
        public int ROICoordinate_MaxY;
        public int ROICoordinate_MinY;


    }
}
