/*
 * Models video analysis settings per preset for each channel. Each preset holds a detection type,
 * object size limits as text and a sensitivity. It also holds three lists of shapes: regions of
 * interest, lines and defined areas, each a numbered list of x,y points. Every nested type is an
 * inner class, so building one needs an instance of each enclosing type.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPresetVideoAnalysis extends BaseModel {
    public ArrayList<PresetVideoAnalysis> PresetVideoAnalysis = new ArrayList<>();

    public class PresetVideoAnalysis extends BaseModel{
        public int Channel;
        public ArrayList<Preset> Presets = new ArrayList<>();

        public class Preset extends BaseModel{
            public int Preset;
            public String DetectionType;
            public boolean DetectionResultOverlay;

            public String EntireAreaMode;
            public String ROIMode;
            public ArrayList<ROI> ROIs = new ArrayList<>();
            /**
             * Size limits come in two forms, with and without the InPixels suffix, and all are
             * held as text.
             */
            public String MaximumObjectSize;
            public String MinimumObjectSize;
            public String MaximumObjectSizeInPixels;
            public String MinimumObjectSizeInPixels;
            public String Sensitivity;

            /**
             * Lines and areas start as empty lists, so a preset with no rules iterates over
             * nothing.
             */
            public ArrayList<Line> Lines = new ArrayList<>();
            public ArrayList<DefinedArea> DefinedAreas = new ArrayList<>();

            public String IVRuleType;
            public boolean DisplayRules;

            public class ROI extends BaseModel{
                public int ROI;
                public ArrayList<Coordinate> Coordinate = new ArrayList<>();
                /**
                 * Each shape type declares its own Coordinate class, so the three point types are
                 * distinct. A point cannot be moved between lists without copying x and y.
                 */
                public class Coordinate extends BaseModel{
                    public int x;
                    public int y;
                }
            }

            public class Line extends BaseModel{
                public int Line;
                public ArrayList<Coordinate> Coordinate = new ArrayList<>();
                public class Coordinate extends BaseModel{
                    public int x;
                    public int y;
                }
            }
            public class DefinedArea extends BaseModel{
                public int DefinedArea;
                public ArrayList<Coordinate> Coordinate = new ArrayList<>();
                public class Coordinate extends BaseModel{
                    public int x;
                    public int y;
                }
            }
        }

    }
}
