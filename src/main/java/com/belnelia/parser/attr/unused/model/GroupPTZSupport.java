/*
 * Models pan-tilt-zoom capabilities: a Support branch whose Channel records hold one boolean per
 * control feature plus a list of aux command strings, and a Limit branch whose Channel records
 * hold preset, tour, trace and group caps. Both branches keep their records in a lower-case
 * channel list that starts empty, and Support and Limit themselves start null.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupPTZSupport extends BaseModel {

    public Support Support;

    public Limit Limit;


    public static class Support extends BaseModel {

        /**
         * Flags only, apart from AuxCommands; each defaults to false, so an unset feature reads as
         * unsupported.
         */
        public static class Channel extends BaseModel {

            public boolean RealPTZ;
            // XML element name starts with a digit
            @FieldXml(name = "3AxisPTZ")
            public boolean ThreeAxisPTZ;
            public boolean DigitalPTZ;
            public boolean DigitalZoom;
            public boolean Azimuth;
            public boolean PTZLimit;
            /**
             * Flags come in prefix families: Absolute_, Query_, Relative_ and Continuous_ each
             * cover Pan, Tilt, Zoom, Focus and Iris, and only Absolute_ and Continuous_ add
             * PanSpeed, TiltSpeed and ZoomSpeed.
             */
            public boolean Absolute_Pan;
            public boolean Absolute_Tilt;
            public boolean Absolute_Zoom;
            public boolean Absolute_Focus;
            public boolean Absolute_Iris;
            public boolean Absolute_PanSpeed;
            public boolean Absolute_TiltSpeed;
            public boolean Absolute_ZoomSpeed;


            public boolean Query_Pan;

            public boolean Query_Tilt;

            public boolean Query_Zoom;

            public boolean Query_Focus;

            public boolean Query_Iris;


            public boolean Relative_Pan;

            public boolean Relative_Tilt;


            public boolean Relative_Zoom;

            public boolean Relative_Focus;

            public boolean Relative_Iris;

            public boolean Continuous_Pan;


            public boolean Continuous_Tilt;

            public boolean Continuous_Zoom;

            public boolean Continuous_Focus;

            public boolean Continuous_Iris;

            public boolean Continuous_PanSpeed;

            public boolean Continuous_TiltSpeed;

            public boolean Continuous_ZoomSpeed;

            public boolean Preset;

            public boolean PresetRename;

            public boolean AutoRun;

            public boolean Home;

            public boolean Tour;


            public boolean Trace;

            public boolean Swing;


            public boolean Group;


            /**
             * Each OSD menu action has its own flag, so setting one leaves the others false.
             */
            public boolean OSDMenu_On;

            public boolean OSDMenu_Off;

            public boolean OSDMenu_Up;


            public boolean OSDMenu_Down;


            public boolean OSDMenu_Left;


            public boolean OSDMenu_Right;


            public boolean OSDMenu_Select;


            public boolean OSDMenu_Return;


            public boolean AreaZoom;


            public boolean DigitalAutoTracking;

            public boolean ExternalPTZ;

            /**
             * Command names are kept as strings in insertion order and the list starts empty.
             */
            @FieldXml
            public ArrayList<String> AuxCommands = new ArrayList<>();

            public boolean ZoomOnly;

            public boolean PanTiltOnly;


        }


        /**
         * Lower-case, so it never shares a name with the nested Channel class.
         */
        public ArrayList<Channel> channel = new ArrayList<>();

    }

    public static class Limit extends BaseModel {

        /**
         * Per-entry caps; MaxPresetCountPerGroup and MaxGroupCountPerTour count inside one
         * container, while the others are totals, and all read 0 until set.
         */
        public static class Channel extends BaseModel {

            public int MaxPreset;

            public int MaxPresetCountPerGroup;

            public int MaxTourCount;

            public int MaxTraceCount;

            public int MaxGroupCount;

            public int MaxGroupCountPerTour;
        }

        public ArrayList<Channel> channel = new ArrayList<>();

    }

}
