/*
 * Models a second layout of video analysis settings per preset for each channel. Compared with
 * GarbevanPtzConfigPresetVideoAnalysis, it has no lines or rule display fields and gives
 * sensitivity as an int level. It also lets each defined area carry its own type, a list of modes,
 * durations and a handover index.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPresetVideoAnalysis2 extends BaseModel {
    public ArrayList<PresetVideoAnalysis> PresetVideoAnalysis = new ArrayList<>();

    public class PresetVideoAnalysis extends BaseModel{
        public int Channel;
        public ArrayList<Preset> Presets = new ArrayList<>();

        public class Preset extends BaseModel{
            public int Preset;
            public String DetectionType;

            public String EntireAreaMode;
            /**
             * Sizes are held per detection type here, not as one set for the whole preset as in
             * GarbevanPtzConfigPresetVideoAnalysis.
             */
            public ArrayList<ObjectSizeByDetectionType> ObjectSizeByDetectionTypes = new ArrayList<>();
            /**
             * This is an int here, while the other layout keeps Sensitivity as a String.
             */
            public int SensitivityLevel;

            public ArrayList<ROI> ROIs = new ArrayList<>();
            public ArrayList<DefinedArea> DefinedAreas = new ArrayList<>();

            public class ROI extends BaseModel{
                public int ROI;
                public ArrayList<Coordinate> Coordinate = new ArrayList<>();
                public class Coordinate extends BaseModel{
                    public int x;
                    public int y;
                }
            }

            /**
             * Each entry repeats DetectionType, so every set of size limits names the detection
             * type it applies to.
             */
            public class ObjectSizeByDetectionType extends BaseModel{
                public String DetectionType;
                public String MaximumObjectSize;
                public String MinimumObjectSize;
                public String MaximumObjectSizeInPixels;
                public String MinimumObjectSizeInPixels;
            }

            public class DefinedArea extends BaseModel{
                public String Type;
                public int DefinedArea;
                /**
                 * Mode is a list of strings, so one area can hold several modes at once.
                 */
                public ArrayList<String> Mode = new ArrayList<>();
                /**
                 * The duration fields and HandoverIndex default to 0 when they are not set.
                 */
                public int LoiteringDuration;
                public int IntrusionDuration;
                public int AppearanceDuration;
                public int HandoverIndex;
                public ArrayList<Coordinate> Coordinate = new ArrayList<>();
                /**
                 * Coordinate is declared separately in ROI and in DefinedArea, so the two point
                 * types are distinct.
                 */
                public class Coordinate extends BaseModel{
                    public int x;
                    public int y;
                }
            }
        }

    }
}
