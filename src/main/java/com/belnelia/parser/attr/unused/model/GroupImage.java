/*
 * Models image and lens capabilities as a tree of public fields: a Support branch whose list of
 * Channel records carries feature flags, view-mode settings and option lists, and a Limit branch
 * whose list of Channel records carries int caps. Neither branch holds anything outside its list,
 * so all data sits in per-entry records. Support and Limit start null, both lists start empty, and
 * every flag, count and cap reads false or 0 until set.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupImage extends BaseModel {

    /**
     * [Support]
     */
    public Support Support;

    /**
     * [Limit]
     */

    public Limit Limit;

    /**
     * Its only field is the channel list, so a Support with no entries carries no data at all.
     */
    public static class Support extends BaseModel {

        /**
         * One record per list entry, mixing on/off flags, view-mode counts and string option
         * lists.
         */
        public static class Channel extends BaseModel {

            public boolean ImageSettings;
            public boolean MultiImager;

            public boolean FisheyeLens;
            /**
             * Every view mode uses four fields: a flag, a _SubViews int, a _PTZ flag and a
             * _PTZ_Features string list. Some are declared apart, as ViewModes_QuadView_PTZ
             * appears before ViewModes_QuadView, so check the whole class when adding or renaming
             * a mode.
             */
            public boolean ViewModes_360Panorama;
            /**
             * Read it together with the mode's flag: both default to false and 0, so an unset mode
             * looks the same as a disabled mode with zero sub-views.
             */
            public int ViewModes_360Panorama_SubViews;
            public boolean ViewModes_360Panorama_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_360Panorama_PTZ_Features = new ArrayList<>();

            public boolean ViewModes_CropView;
            public int ViewModes_CropView_SubViews;

            public boolean ViewModes_CropView_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_CropView_PTZ_Features = new ArrayList<>();

            public boolean ViewModes_OneOverviewAndTripleView;
            public int ViewModes_OneOverviewAndTripleView_SubViews;
            public boolean ViewModes_OneOverviewAndTripleView_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_OneOverviewAndTripleView_PTZ_Features = new ArrayList<>();

            public boolean ViewModes_SingleView;
            public int ViewModes_SingleView_SubViews;
            public boolean ViewModes_SingleView_PTZ;

            @FieldXml
            public ArrayList<String> ViewModes_SingleView_PTZ_Features = new ArrayList<>();
            public boolean ViewModes_QuadView_PTZ;
            public boolean ViewModes_Overview;
            public int ViewModes_Overview_SubViews;
            public boolean ViewModes_Overview_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_Overview_PTZ_Features = new ArrayList<>();
            public boolean ViewModes_QuadView;
            public int ViewModes_QuadView_SubViews;
            @FieldXml
            public ArrayList<String> ViewModes_QuadView_PTZ_Features = new ArrayList<>();
            public boolean ViewModes_OneOverviewAndOctaView;
            public int ViewModes_OneOverviewAndOctaView_SubViews;
            public boolean ViewModes_OneOverviewAndOctaView_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_OneOverviewAndOctaView_PTZ_Features = new ArrayList<>();
            public boolean ViewModes_LeftHalfView;
            public boolean ViewModes_LeftHalfView_PTZ;
            public int ViewModes_LeftHalfView_SubViews;
            @FieldXml
            public ArrayList<String> ViewModes_LeftHalfView_PTZ_Features = new ArrayList<>();

            public boolean ViewModes_RightHalfView;
            public int ViewModes_RightHalfView_SubViews;
            public boolean ViewModes_RightHalfView_PTZ;
            @FieldXml
            public ArrayList<String> ViewModes_RightHalfView_PTZ_Features = new ArrayList<>();

            public boolean ViewModes_Panorama;
            public boolean ViewModes_DoublePanorama;
            public int ViewModes_Panorama_SubViews;
            public boolean ViewModes_Panorama_PTZ;
            public int ViewModes_DoublePanorama_SubViews;
            public boolean ViewModes_DoublePanorama_PTZ;
            public boolean ZoomAdjust;
            public boolean FocusAdjust;
            public boolean DIS;
            public boolean ResetFocus;

            @FieldXml
            public ArrayList<String> ViewModes_Panorama_PTZ_Features = new ArrayList<>();
            public boolean Brightness;
            public boolean Sharpness;
            public boolean Gamma;
            public boolean LDC;
            public boolean Saturation;

            public boolean SimpleFocus;

            @FieldXml
            public ArrayList<String> ViewModes_DoublePanorama_PTZ_Features = new ArrayList<>();

            public boolean SimpleFocus_FocusArea;

            public boolean DynamicArea;

            public boolean PTRZ;

            public boolean Crop;


            public boolean Defog;
            public boolean DewarpedView;
            public boolean ProfileBasedDewarpedView;

            /**
             * The element name holds a hyphen, which a Java identifier cannot, so the annotation
             * supplies that name while the field uses an underscore.
             */
            @FieldXml(name = "Iris-Fno")
            public boolean Iris_Fno;
            public boolean P_Iris;

            public boolean NormalizedOSDRange;
            public boolean PrivacyMask_ZoomThreshold;
            public boolean Privacy_MaskColor_Global;
            public boolean ThermalFeatures;
            public boolean Iris;
            public ArrayList<String> OSDLanguages = new ArrayList<>();


            public boolean DayNight;
            public boolean AutoFocus;
            public boolean AutoImageAlignmentSupport;
            public boolean IRLED;

        }


        /**
         * Lower-case, so this field never shares a name with the nested Channel class.
         */
        public ArrayList<Channel> channel = new ArrayList<>();
    }

    public static class Limit extends BaseModel {

        /**
         * Caps for one list entry; privacy-mask totals sit beside separate rectangle and polygon
         * caps, and no relation among them is enforced here.
         */
        public static class Channel extends BaseModel {

            public int MaxPrivacyMask;
            public int MaxPrivacyMask_Rectangle;
            public int MaxPrivacyMask_Polygon;
            /**
             * A single int per entry, separate from ViewModes_MaxActive below; both read 0 until
             * set.
             */
            public int ViewModes;
            public int ViewModes_MaxActive;
            public int MaxOSDTitles;
            public int MaxOSDDates;
            public int MaxSmartCodecArea;

        }

        public ArrayList<Channel> channel = new ArrayList<>();

    }

}
