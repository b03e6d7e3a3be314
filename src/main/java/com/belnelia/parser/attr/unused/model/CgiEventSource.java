/*
 * Declares, as a tree of field holders with no methods, the parameters of a set of event-source
 * groups. The root has one field per group, each group class has one field per action (remove,
 * view, set, check), and each action class lists typed parameter fields. Every class extends
 * BaseModel, so any behaviour these objects have comes from BaseModel or from code that reads
 * their fields. All fields are public, non-final and have no initializer, so each one stays null
 * until something assigns it.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

/**
 * Root of the tree; each field's lowercase name matches its nested class, e.g. videoanalysis holds
 * a VideoanAlysis and queuemanagementsetup holds a QueueManagementSetup.
 */
public class CgiEventSource extends BaseModel {
    public VideoanAlysis videoanalysis;
    public NetworkDisconnect networkdisconnect;
    public SourceOptions sourceoptions;
    public AudioDetection audiodetection;
    public AudioAnalysis audioanalysis;
    public FogDetection fogdetection;
    public DefocusDetection defocusdetection;
    public PeopleCount peoplecount;
    public Alarminput alarminput;
    public Timer timer;
    public VideoanAlysis2 videoanalysis2;
    public TamperingDetection tamperingdetection;
    public FaceDetection facedetection;
    public Samples samples;
    public HeatMap heatmap;
    public QueueManagementSetup queuemanagementsetup;

    /**
     * Has three actions: Set carries the detection parameters, Remove carries indexes of entries
     * to drop, and View narrows by channel and detection type.
     */
    public static class VideoanAlysis extends BaseModel
    {
        public Remove remove;
        public View view;
        public Set set;

        public static class Set extends BaseModel
        {
            /**
             * Set takes Channel as DataInt, while View in this group declares it as DataCsv.
             */
            public DataInt Channel;
            public DataBool DetectionResultOverlay;
            public DataEnum ROIMode;
            /**
             * Java identifiers cannot contain a dot or '#', so the name lives in the annotation
             * and the field name swaps each dot for an underscore and drops the '#':
             * ROI.#.Coordinate becomes ROI_Coordinate.
             */
            @FieldXml(name = "ROI.#.Coordinate")
            public DataString ROI_Coordinate;
            public DataEnum Sensitivity;

            public DataEnum DetectionType;
            /**
             * Both the mode and the coordinate of a defined area are indexed by '#'; mode is
             * DataCsv, coordinate DataString.
             */
            @FieldXml(name = "DefinedArea.#.Mode")
            public DataCsv DefinedArea_Mode;
            @FieldXml(name = "DefinedArea.#.Coordinate")
            public DataString DefinedArea_Coordinate;

            @FieldXml(name = "Line.#.Coordinate")
            public DataString Line_Coordinate;
            /**
             * Line.#.Mode is DataCsv here, but the same annotation name is typed DataEnum in
             * VideoanAlysis2.Set and PeopleCount.Set.
             */
            @FieldXml(name = "Line.#.Mode")
            public DataCsv Line_Mode;

            /**
             * These four size fields are DataString, not DataInt, and SourceOptions.View declares
             * the same four names with the same type.
             */
            public DataString MinimumObjectSize;
            public DataString MaximumObjectSize;
            public DataString MinimumObjectSizeInPixels;
            public DataString MaximumObjectSizeInPixels;
        }

        public static class Remove extends BaseModel
        {
            public DataInt Channel;
            /**
             * Channel is a single DataInt, while each of the three index lists is DataCsv.
             */
            public DataCsv ROIIndex;
            public DataCsv DefinedAreaIndex;
            public DataCsv LineIndex;
        }

        public static class View extends BaseModel
        {
            public DataCsv Channel;
            public DataEnum DetectionType;
        }

    }


    /**
     * Set pairs a DataInt Channel with an Enable flag; View takes only the Channel.
     */
    public static class NetworkDisconnect extends BaseModel
    {
        public View view;
        public Set set;

        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
        }

        public static class View extends BaseModel
        {
            public DataInt Channel;
        }

    }


    /**
     * The only group here with nothing but a View action.
     */
    public static class SourceOptions extends BaseModel
    {
        public View view;

        public static class View extends BaseModel
        {
            public DataEnum EventSource;
            public DataString MaximumObjectSize;
            public DataString MaximumObjectSizeInPixels;
            public DataString MinimumObjectSize;
            public DataString MinimumObjectSizeInPixels;
            /**
             * Index bounds come as Max/Min pairs for ROI and for DefinedArea, each with Include
             * and Exclude variants, which gives eight DataInt fields.
             */
            public DataInt ROIExcludeMaxIndex;
            public DataInt ROIExcludeMinIndex;
            public DataInt ROIIncludeMaxIndex;
            public DataInt ROIIncludeMinIndex;
            public DataInt DefinedAreaExcludeMaxIndex;
            public DataInt DefinedAreaExcludeMinIndex;
            public DataInt DefinedAreaIncludeMaxIndex;
            public DataInt DefinedAreaIncludeMinIndex;
            /**
             * EventAction is DataCsv, unlike EventSource, which is a DataEnum.
             */
            public DataCsv EventAction;
        }

    }


    /**
     * The only group besides PeopleCount, HeatMap and QueueManagementSetup that also has a Check
     * action.
     */
    public static class AudioDetection extends BaseModel
    {
        public View view;
        public Set set;
        public Check check;

        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
            public DataInt InputThresholdLevel;
        }

        public static class View extends BaseModel
        {
            public DataInt Channel;
        }

        /**
         * Shares Channel, MaxSamples, SequenceID and Level with Samples.Check, which adds
         * EventSourceType and Index.
         */
        public static class Check extends BaseModel
        {
            public DataInt Channel;
            public DataInt MaxSamples;
            public DataInt SequenceID;
            public DataInt Level;
        }

    }


    public static class AudioAnalysis extends BaseModel
    {
        public View view;
        public Set set;

        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
            public DataInt ThresholdLevel;
            /**
             * SoundType is the only DataCsv parameter in this Set; the others are single DataInt
             * or DataBool values.
             */
            public DataCsv SoundType;
            public DataBool NoiseReduction;
            /**
             * HandoverIndex also appears in TamperingDetection.Set and, per entry, under
             * DefinedArea.#, Line.# and ROI.# in VideoanAlysis2.Set.
             */
            public DataInt HandoverIndex;
        }

        public static class View extends BaseModel
        {
            /**
             * View takes Channel as DataCsv plus a ConfigurationToken string, while Set takes a
             * single DataInt Channel.
             */
            public DataCsv Channel;
            public DataString ConfigurationToken;
        }

    }


    public static class FogDetection extends BaseModel
    {
        public View view;
        public Set set;

        /**
         * Shares Channel, Enable, ThresholdLevel and Duration with DefocusDetection.Set; AutoDefog
         * and SensitivityLevel are found only here.
         */
        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
            public DataInt ThresholdLevel;
            public DataBool AutoDefog;
            public DataInt SensitivityLevel;
            public DataInt Duration;
        }

        public static class View extends BaseModel
        {
            public DataCsv Channel;
        }

    }


    public static class DefocusDetection extends BaseModel
    {
        public View view;
        public Set set;

        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
            public DataInt ThresholdLevel;
            public DataInt Duration;
            /**
             * Sensitivity is DataInt here, but DataEnum in VideoanAlysis.Set and
             * TamperingDetection.Set.
             */
            public DataInt Sensitivity;
        }

        public static class View extends BaseModel
        {
            public DataCsv Channel;
        }

    }


    /**
     * Uses all four actions: Remove, View, Set and Check.
     */
    public static class PeopleCount extends BaseModel
    {
        public Remove remove;
        public View view;
        public Set set;
        public Check check;

        /**
         * The Enable, ReportEnable, ReportFileType and ReportFilename fields recur with the same
         * types in HeatMap.Set and QueueManagementSetup.Set.
         */
        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataBool Enable;
            public DataBool ReportEnable;
            public DataEnum ReportFileType;
            public DataString ReportFilename;
            public DataEnum CalibrationMode;
            public DataString ObjectSizeCoordinate;

            /**
             * Area.#.Type is DataEnum here but DataString in HeatMap.Set.
             */
            @FieldXml(name = "Area.#.Type")
            public DataEnum Area_Type;
            @FieldXml(name = "Area.#.Coordinates")
            public DataString Area_Coordinates;

            /**
             * Each line entry has four '#'-indexed fields, each mapping to a field named with an
             * underscore: Name, Enable, Mode and Coordinate.
             */
            @FieldXml(name = "Line.#.Name")
            public DataString Line_Name;
            @FieldXml(name = "Line.#.Enable")
            public DataBool Line_Enable;
            @FieldXml(name = "Line.#.Mode")
            public DataEnum Line_Mode;
            @FieldXml(name = "Line.#.Coordinate")
            public DataString Line_Coordinate;
        }

        public static class View extends BaseModel
        {
            public DataInt Channel;
            /**
             * View takes Channel as DataInt and a MasterName string, unlike the DataCsv Channel
             * that View uses in several other groups.
             */
            public DataString MasterName;
        }

        public static class Remove extends BaseModel
        {
            public DataInt Channel;
            /**
             * Remove takes only AreaIndex; no field here removes line entries.
             */
            public DataCsv AreaIndex;
        }

        public static class Check extends BaseModel
        {
            /**
             * Check uses plain names with no '#' index: a single LineIndex, Name and pair of
             * counts.
             */
            public DataInt Channel;
            public DataInt InCount;
            public DataInt OutCount;
            public DataString Name;
            public DataInt LineIndex;
        }

    }


    public static class Alarminput extends BaseModel
    {
        public View view;
        public Set set;

        /**
         * Set has no Channel field; both parameters are indexed by '#' under the AlarmInput
         * prefix.
         */
        public static class Set extends BaseModel
        {
            @FieldXml(name = "AlarmInput.#.State")
            public DataEnum AlarmInput_State;
            @FieldXml(name = "AlarmInput.#.Enable")
            public DataBool AlarmInput_Enable;
        }

        /**
         * Declares no parameters of its own; whatever it holds comes from BaseModel.
         */
        public static class View extends BaseModel
        {
        }

    }


    public static class Timer extends BaseModel
    {
        public View view;
        public Set set;

        /**
         * Takes no Channel; the interval and its unit are separate DataEnum values.
         */
        public static class Set extends BaseModel
        {
            public DataBool Enable;
            public DataEnum ScheduleInterval;
            public DataEnum ScheduleIntervalUnit;
        }

        /**
         * Declares no parameters of its own, like Alarminput.View.
         */
        public static class View extends BaseModel
        {
        }

    }


    /**
     * Remove and View match VideoanAlysis field for field, with the same names and types; Set
     * moves most parameters into '#'-indexed entries.
     */
    public static class VideoanAlysis2 extends BaseModel
    {
        public Remove remove;
        public View view;
        public Set set;

        public static class Set extends BaseModel
        {
            public DataInt Channel;
            public DataInt SensitivityLevel;
            public DataEnum DetectionType;
            /**
             * The per-type entries sit under the DetectionType.# prefix, next to a plain
             * DetectionType enum.
             */
            @FieldXml(name = "DetectionType.#.DetectionResultOverlay")
            public DataBool DetectionType_DetectionResultOverlay;
            /**
             * For these four size fields the annotation sets the name under DetectionType.#, even
             * though the Java field names begin with DefinedArea_Mode.
             */
            @FieldXml(name = "DetectionType.#.MaximumObjectSize")
            public DataString DefinedArea_ModeMaximumObjectSize;
            @FieldXml(name = "DetectionType.#.MaximumObjectSizeInPixels")
            public DataString DefinedArea_ModeMaximumObjectSizeInPixels;
            @FieldXml(name = "DetectionType.#.MinimumObjectSize")
            public DataString DefinedArea_ModeMinimumObjectSize;
            @FieldXml(name = "DetectionType.#.MinimumObjectSizeInPixels")
            public DataString DefinedArea_ModeMinimumObjectSizeInPixels;

            @FieldXml(name = "DefinedArea.#.Mode")
            public DataCsv DefinedArea_Mode;
            @FieldXml(name = "DefinedArea.#.Coordinate")
            public DataString DefinedArea_Coordinate;
            /**
             * Defined-area entries here add durations, a handover index and a DataEnum Type to the
             * mode and coordinate that VideoanAlysis.Set has.
             */
            @FieldXml(name = "DefinedArea.#.AppearanceDuration")
            public DataInt DefinedArea_AppearanceDuration;
            @FieldXml(name = "DefinedArea.#.IntrusionDuration")
            public DataInt DefinedArea_IntrusionDuration;
            @FieldXml(name = "DefinedArea.#.HandoverIndex")
            public DataInt DefinedArea_HandoverIndex;
            @FieldXml(name = "DefinedArea.#.Type")
            public DataEnum DefinedArea_Type;
            @FieldXml(name = "DefinedArea.#.LoiteringDuration")
            public DataInt DefinedArea_LoiteringDuration;

            /**
             * Line.#.Mode is DataEnum here but DataCsv in VideoanAlysis.Set.
             */
            @FieldXml(name = "Line.#.Mode")
            public DataEnum Line_Mode;
            @FieldXml(name = "Line.#.HandoverIndex")
            public DataInt Line_HandoverIndex;

            /**
             * Each ROI entry carries its own coordinate, sensitivity, mode, handover index,
             * threshold and duration.
             */
            @FieldXml(name = "ROI.#.Coordinate")
            public DataString ROI_Coordinate;
            @FieldXml(name = "ROI.#.SensitivityLevel")
            public DataInt ROI_SensitivityLevel;
            @FieldXml(name = "ROI.#.Mode")
            public DataEnum ROI_Mode;
            @FieldXml(name = "ROI.#.HandoverIndex")
            public DataInt ROI_HandoverIndex;
            @FieldXml(name = "ROI.#.ThresholdLevel")
            public DataInt ROI_ThresholdLevel;
            @FieldXml(name = "ROI.#.Duration")
            public DataInt ROI_Duration;
        }

        public static class Remove extends BaseModel
        {
            public DataInt Channel;
            public DataCsv ROIIndex;
            public DataCsv DefinedAreaIndex;
            public DataCsv LineIndex;
        }

        public static class View extends BaseModel
        {
            public DataCsv Channel;
            public DataEnum DetectionType;
        }

    }

    public static class TamperingDetection extends BaseModel
     {
         public View view;
         public Set set;

         /**
          * Set holds both Sensitivity as DataEnum and SensitivityLevel as DataInt.
          */
         public static class Set extends BaseModel
         {
             public DataInt Channel;
             public DataBool Enable;
             public DataInt ThresholdLevel;
             public DataInt Duration;
             public DataEnum Sensitivity;
             public DataInt SensitivityLevel;
             public DataBool DarknessDetection;
             public DataInt HandoverIndex;
         }

         public static class View extends BaseModel
         {
             /**
              * View takes Channel as DataCsv while Set takes a DataInt.
              */
             public DataCsv Channel;
         }

     }

    /**
     * Declares its actions in the order View, Remove, Set; fields are matched by name, so the
     * order does not affect them.
     */
    public static class FaceDetection extends BaseModel
     {
         public Remove remove;
         public View view;
         public Set set;

         public static class View extends BaseModel
         {
             public DataCsv Channel;
         }

         public static class Remove extends BaseModel
         {
             public DataInt Channel;
             /**
              * Remove takes defined-area indexes, while Set names its indexed entries
              * DetectionArea.#.
              */
             public DataCsv DefinedAreaIndex;
         }

         public static class Set extends BaseModel
         {
             public DataInt Channel;
             public DataBool Enable;
             public DataBool MarkDetectedFaces;
             public DataInt Sensitivity;
             /**
              * The area mode is a single enum, while the coordinates are indexed per area under
              * DetectionArea.#.
              */
             public DataEnum DetectionAreaMode;
             @FieldXml(name = "DetectionArea.#.Coordinate")
             public DataString DetectionArea_Coordinate;
             public DataBool DynamicArea;
         }

     }

    /**
     * Holds only a Check action, with no Set or View.
     */
    public static class Samples extends BaseModel
     {
         public Check check;

         public static class Check extends BaseModel
         {
             public DataInt Channel;
             public DataInt SequenceID;
             public DataInt Level;
             public DataEnum EventSourceType;
             public DataInt Index;
             public DataInt MaxSamples;
         }

     }

    public static class HeatMap extends BaseModel
     {
         public Remove remove;
         public View view;
         public Set set;
         public Check check;

         public static class Set extends BaseModel
         {
             public DataInt Channel;
             public DataBool Enable;
             public DataBool ReportEnable;
             public DataEnum ReportFileType;
             public DataString ReportFilename;
             public DataInt BackgroundColourLevel;
             /**
              * Area.#.Type is DataString here, unlike the DataEnum of the same name in
              * PeopleCount.Set.
              */
             @FieldXml(name = "Area.#.Type")
             public DataString Area_Type;
         }

         public static class View extends BaseModel
         {
             public DataInt Channel;
         }

         public static class Remove extends BaseModel
         {
             public DataInt Channel;
             public DataCsv AreaIndex;
         }

         public static class Check extends BaseModel
         {
             /**
              * Descriptor and Channel are DataInt, Resolution is a string and Level is DataCsv.
              */
             public DataInt Channel;
             public DataInt Descriptor;
             public DataString Resolution;
             public DataCsv Level;
         }

     }

    public static class QueueManagementSetup extends BaseModel
     {
         public View view;
         public Set set;
         public Check check;

         public static class Set extends BaseModel
         {
             public DataInt Channel;
             public DataBool Enable;
             public DataBool ReportEnable;
             public DataEnum ReportFileType;
             public DataString ReportFilename;
             @FieldXml(name = "Queue.#.Name")
             public DataString Queue_Name;
             @FieldXml(name = "Queue.#.Enable")
             public DataBool Queue_Enable;
             @FieldXml(name = "Queue.#.Coordinates")
             public DataString Queue_Coordinates;
             @FieldXml(name = "Queue.#.MaxPeople")
             public DataInt Queue_MaxPeople;
             /**
              * This name has two '#' placeholders, one for the queue and one for the level within
              * it.
              */
             @FieldXml(name = "Queue.#.Level.#.Threshold")
             public DataInt Queue_Level_Threshold;
             /**
              * Here only the queue position is a '#' placeholder; High is a fixed segment of the
              * name.
              */
             @FieldXml(name = "Queue.#.Level.High.Count")
             public DataInt Queue_Level_High_Count;
             @FieldXml(name = "Queue.#.Level.#.AlarmEnable")
             public DataBool Queue_Level_AlarmEnable;
         }

         public static class View extends BaseModel
         {
             public DataInt Channel;
             /**
              * View indexes the level enum per queue under Queue.#.Level.
              */
             @FieldXml(name = "Queue.#.Level")
             public DataEnum Queue_Level;
         }

         public static class Check extends BaseModel
         {
             /**
              * Check has no Channel; queues are picked by the DataCsv QueueIndex.
              */
             public DataCsv QueueIndex;
             @FieldXml(name = "Queue.#.Count")
             public DataInt Queue_Count;
         }

     }

}
