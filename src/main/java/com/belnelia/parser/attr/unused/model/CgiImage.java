/*
 * Declares the shape of a block of image settings as a tree of public fields, with no methods.
 * CgiImage holds one field per settings group, and each group nests BaseModel classes named View,
 * Set, Control, Add, Remove or AddUpdate. The leaves are DataCsv, DataEnum, DataInt, DataBool or
 * DataString holders, and any reading or filling of them happens outside the classes declared
 * here. Where a key cannot be written as a Java identifier, @FieldXml carries the exact key and
 * the field name is only a Java-legal spelling of it.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

/**
 * Root of the tree, with fourteen group fields. None of them has an initializer, so each is null
 * unless something assigns it, and code that walks the tree must allow for a missing group.
 */
public class CgiImage extends BaseModel {
    public Camera camera;

    public Flip flip;

    public ImageEnhancements imageenhancements;

    public ImageEnhancements2 imageenhancements2;

    public ImageOptions imageoptions;

    public ImagePreset2 imagepreset2;

    public ImagePresetSchedule imagepresetschedule;

    public Irled irled;

    public MultilineOsd multilineosd;

    public Overlay overlay;

    public Privacy privacy;

    public SmartCodec smartcodec;

    public Ssdr ssdr;

    public Whitebalance whitebalance;

    /**
     * Split into View and Set, like most groups here. View reports values per preset under
     * "#"-keyed names, while Set takes the preset as its own ImagePresetMode field next to flat
     * setting names.
     */
    public static class Camera extends BaseModel {
        public View view;

        public Set set;

        /**
         * Most keys here contain dots and a "#" segment, neither of which may appear in a Java
         * identifier. For example, "ImagePresetMode.#.AGCMode" is held by ImagePresetMode_AGCMode,
         * where the dots become underscores and the "#" is dropped.
         */
        public static class View extends BaseModel {
            /**
             * Every View in this file types Channel as DataCsv, and every Set types it as DataInt.
             * Keep that pairing when adding a group so the two kinds of class stay consistent.
             */
            public DataCsv Channel;

            /**
             * The annotation, not the field name, holds the key. Renaming the Java field leaves
             * the key as it is, but editing this string changes it.
             */
            @FieldXml(name = "ImagePresetMode.#.AutoLongShutterSpeed")
            public DataEnum ImagePresetMode_AutoLongShutterSpeed;

            @FieldXml(name = "ImagePresetMode.#.AutoShortShutterSpeed")
            public DataEnum ImagePresetMode_AutoShortShutterSpeed;

            @FieldXml(name = "ImagePresetMode.#.PreferShutterSpeed")
            public DataEnum ImagePresetMode_PreferShutterSpeed;

            @FieldXml(name = "ImagePresetMode.#.AGCMode")
            public DataEnum ImagePresetMode_AGCMode;

            @FieldXml(name = "ImagePresetMode.#.SSNRMode")
            public DataEnum ImagePresetMode_SSNRMode;

            @FieldXml(name = "ImagePresetMode.#.BLCLevel")
            public DataEnum ImagePresetMode_BLCLevel;

            @FieldXml(name = "ImagePresetMode.#.BLCAreaLeft")
            public DataInt ImagePresetMode_BLCAreaLeft;

            @FieldXml(name = "ImagePresetMode.#.BLCAreaTop")
            public DataInt ImagePresetMode_BLCAreaTop;

            @FieldXml(name = "ImagePresetMode.#.BLCAreaRight")
            public DataInt ImagePresetMode_BLCAreaRight;

            @FieldXml(name = "ImagePresetMode.#.BLCAreaBottom")
            public DataInt ImagePresetMode_BLCAreaBottom;

            @FieldXml(name = "ImagePresetMode.#.HLCLevel")
            public DataEnum ImagePresetMode_HLCLevel;

            @FieldXml(name = "ImagePresetMode.#.HLCMode")
            public DataEnum ImagePresetMode_HLCMode;

            @FieldXml(name = "ImagePresetMode.#.HLCMaskColor")
            public DataEnum ImagePresetMode_HLCMaskColor;

            @FieldXml(name = "ImagePresetMode.#.HLCDimming")
            public DataEnum ImagePresetMode_HLCDimming;

            @FieldXml(name = "ImagePresetMode.#.HLCAreaLeft")
            public DataInt ImagePresetMode_HLCAreaLeft;

            @FieldXml(name = "ImagePresetMode.#.HLCAreaTop")
            public DataInt ImagePresetMode_HLCAreaTop;

            @FieldXml(name = "ImagePresetMode.#.HLCAreaRight")
            public DataInt ImagePresetMode_HLCAreaRight;

            @FieldXml(name = "ImagePresetMode.#.HLCAreaBottom")
            public DataInt ImagePresetMode_HLCAreaBottom;

            @FieldXml(name = "ImagePresetMode.#.CompensationMode")
            public DataEnum ImagePresetMode_CompensationMode;

            @FieldXml(name = "ImagePresetMode.#.WDRLevel")
            public DataEnum ImagePresetMode_WDRLevel;

            @FieldXml(name = "ImagePresetMode.#.WDRLowLight")
            public DataEnum ImagePresetMode_WDRLowLight;

            @FieldXml(name = "ImagePresetMode.#.HLCMaskTone")
            public DataInt ImagePresetMode_HLCMaskTone;

            @FieldXml(name = "ImagePresetMode.#.SSNR2DLevel")
            public DataInt ImagePresetMode_SSNR2DLevel;

            @FieldXml(name = "ImagePresetMode.#.SSNR3DLevel")
            public DataInt ImagePresetMode_SSNR3DLevel;

            @FieldXml(name = "ImagePresetMode.#.SSNREnable")
            public DataBool ImagePresetMode_SSNREnable;

            @FieldXml(name = "ImagePresetMode.#.SSNRLevel")
            public DataInt ImagePresetMode_SSNRLevel;

            @FieldXml(name = "ImagePresetMode.#.WDRSeamlessTransition")
            public DataEnum ImagePresetMode_WDRSeamlessTransition;

            @FieldXml(name = "ImagePresetMode.#.WDRIRLEDEnable")
            public DataEnum ImagePresetMode_WDRIRLEDEnable;

            @FieldXml(name = "ImagePresetMode.#.AFLKMode")
            public DataEnum ImagePresetMode_AFLKMode;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            /**
             * This is the preset that View folds into its "ImagePresetMode.#." keys. Here it is a
             * separate value sent next to the flat settings below.
             */
            public DataEnum ImagePresetMode;

            /**
             * "DayNightModeSchedule.EveryDay" is a prefix of the next key, but the two are
             * separate flat fields, a DataBool and a DataString, not a parent and its child.
             */
            @FieldXml(name = "DayNightModeSchedule.EveryDay")
            public DataBool DayNightModeSchedule_EveryDay;

            @FieldXml(name = "DayNightModeSchedule.EveryDay.FromTo")
            public DataString DayNightModeSchedule_EveryDay_FromTo;

            /**
             * Java keeps this string exactly as written, with the ampersand sequences rather than
             * angle brackets. Change it only together with whatever reads these names. The same
             * holds for every "&lt;ddd&gt;" and "&lt;hourIndex&gt;" key below.
             */
            @FieldXml(name = "DayNightModeSchedule.&lt;ddd&gt;")
            public DataBool DayNightModeSchedule_ddd;

            /**
             * Pairs with DayNightModeSchedule_ddd in the same way that EveryDay_FromTo pairs with
             * EveryDay, with one Bool flag and one String range per key.
             */
            @FieldXml(name = "DayNightModeSchedule.&lt;ddd&gt;.FromTo")
            public DataString DayNightModeSchedule_ddd_FromTo;

            /**
             * From here on, the fields carry bare names that match the tail segments of the View
             * keys, for example AGCMode against "ImagePresetMode.#.AGCMode".
             */
            public DataEnum DayNightSwitchingMode;

            public DataEnum DayNightSwitchingTime;

            public DataEnum DayNightAlarmIn;

            public DataEnum DayNightMode;

            public DataEnum ImagePreview;

            public DataEnum AGCMode;

            public DataEnum SSNRMode;

            public DataInt BLCLevel;

            public DataInt BLCAreaLeft;

            public DataInt BLCAreaTop;

            public DataInt BLCAreaRight;

            public DataInt BLCAreaBottom;

            public DataEnum HLCLevel;

            public DataEnum HLCMode;

            public DataEnum HLCMaskColor;

            public DataEnum HLCDimming;

            public DataInt HLCAreaLeft;

            public DataInt HLCAreaTop;

            public DataInt HLCAreaRight;

            public DataInt HLCAreaBottom;

            public DataEnum CompensationMode;

            public DataEnum WDRLevel;

            public DataInt HLCMaskTone;

            public DataInt SSNR2DLevel;

            public DataInt SSNR3DLevel;

            public DataBool SSNREnable;

            public DataInt SSNRLevel;

            public DataEnum WDRSeamlessTransition;

            public DataEnum WDRIRLEDEnable;

            public DataEnum AFLKMode;

            public DataEnum WDRLowLight;

            /**
             * The three shutter fields come last and in a different order from View. Field order
             * in the class does not tie a Set field to a View field.
             */
            public DataEnum AutoLongShutterSpeed;

            public DataEnum PreferShutterSpeed;

            public DataEnum AutoShortShutterSpeed;
        }
    }

    /**
     * The only group whose three parts include a Control holding just a DataString and no Channel
     * field.
     */
    public static class Whitebalance extends BaseModel {
        public View view;

        public Set set;

        public Control control;

        /**
         * Three per-preset keys, and each has a bare counterpart of the same final segment in Set.
         */
        public static class View extends BaseModel {
            public DataCsv Channel;

            @FieldXml(name = "ImagePresetMode.#.WhiteBalanceMode")
            public DataEnum ImagePresetMode_WhiteBalanceMode;

            @FieldXml(name = "ImagePresetMode.#.WhiteBalanceManualRedLevel")
            public DataInt ImagePresetMode_WhiteBalanceManualRedLevel;

            @FieldXml(name = "ImagePresetMode.#.WhiteBalanceManualBlueLevel")
            public DataInt ImagePresetMode_WhiteBalanceManualBlueLevel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum ImagePresetMode;

            public DataEnum ImagePreview;

            public DataEnum WhiteBalanceMode;

            public DataInt WhiteBalanceManualRedLevel;

            public DataInt WhiteBalanceManualBlueLevel;
        }

        /**
         * Unlike the Control classes in ImageEnhancements and ImageEnhancements2, this one has no
         * Channel field.
         */
        public static class Control extends BaseModel {
            public DataString AWCSet;
        }
    }

    /**
     * View exposes only Channel, so every enhancement value in this group exists only on the Set
     * side.
     */
    public static class ImageEnhancements extends BaseModel {
        public View view;

        public Set set;

        public Control control;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum ImagePreview;

            public DataBool LDCEnable;

            public DataEnum LDCMode;

            public DataInt LDCLevel;

            public DataEnum DefogMode;

            public DataInt DefogLevel;

            public DataBool DISEnable;

            public DataInt Brightness;

            public DataInt Contrast;

            public DataInt Saturation;

            public DataInt Gamma;

            public DataBool SharpnessEnable;

            public DataInt SharpnessLevel;
        }

        /**
         * Channel together with a Reset enum. It is the same pair as ImageEnhancements2.Control,
         * but the two classes are separate types.
         */
        public static class Control extends BaseModel {
            public DataInt Channel;

            public DataEnum Reset;
        }
    }

    /**
     * Repeats the ImageEnhancements settings but adds preset awareness. View reports eight of them
     * per preset, while DISEnable and the LDC fields appear only in Set.
     */
    public static class ImageEnhancements2 extends BaseModel {
        public View view;

        public Set set;

        public Control control;

        public static class View extends BaseModel {
            public DataCsv Channel;

            /**
             * Each key follows the same "ImagePresetMode.#.<name>" pattern as Camera.View. The
             * type chosen for each one matches its bare field in Set.
             */
            @FieldXml(name = "ImagePresetMode.#.Brightness")
            public DataInt ImagePresetMode_Brightness;

            @FieldXml(name = "ImagePresetMode.#.Contrast")
            public DataInt ImagePresetMode_Contrast;

            @FieldXml(name = "ImagePresetMode.#.DefogLevel")
            public DataInt ImagePresetMode_DefogLevel;

            @FieldXml(name = "ImagePresetMode.#.DefogMode")
            public DataEnum ImagePresetMode_DefogMode;

            @FieldXml(name = "ImagePresetMode.#.Gamma")
            public DataInt ImagePresetMode_Gamma;

            @FieldXml(name = "ImagePresetMode.#.Saturation")
            public DataInt ImagePresetMode_Saturation;

            @FieldXml(name = "ImagePresetMode.#.SharpnessEnable")
            public DataBool ImagePresetMode_SharpnessEnable;

            @FieldXml(name = "ImagePresetMode.#.SharpnessLevel")
            public DataInt ImagePresetMode_SharpnessLevel;
        }

        /**
         * Holds the fourteen settings, with ImagePresetMode as the last field. Unlike
         * ImageEnhancements.Set, this class has that preset field at all.
         */
        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum ImagePreview;

            public DataInt Brightness;

            public DataInt Contrast;

            public DataInt DefogLevel;

            public DataEnum DefogMode;

            public DataInt Gamma;

            public DataBool DISEnable;

            public DataBool LDCEnable;

            public DataEnum LDCMode;

            public DataInt LDCLevel;

            public DataInt Saturation;

            public DataBool SharpnessEnable;

            public DataInt SharpnessLevel;

            public DataEnum ImagePresetMode;
        }

        public static class Control extends BaseModel {
            public DataInt Channel;

            public DataEnum Reset;
        }
    }

    /**
     * A View with only Channel, and a Set that adds preview, preset, Mode and Level.
     */
    public static class Irled extends BaseModel {
        public View view;

        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum ImagePreview;

            public DataEnum ImagePresetMode;

            public DataEnum Mode;

            public DataInt Level;
        }
    }

    /**
     * Set has neither ImagePreview nor ImagePresetMode, so these flip and rotate values are not
     * tied to a preset in this model.
     */
    public static class Flip extends BaseModel {
        public View view;

        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum Rotate;

            public DataBool VerticalFlipEnable;

            public DataBool HorizontalFlipEnable;
        }
    }

    /**
     * View keys Enable, Level and DynamicRange per preset, and Set sends the same three as bare
     * names plus the preset and preview.
     */
    public static class Ssdr extends BaseModel {
        public View view;

        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;

            @FieldXml(name = "ImagePresetMode.#.Enable")
            public DataBool ImagePresetMode_Enable;

            @FieldXml(name = "ImagePresetMode.#.Level")
            public DataInt ImagePresetMode_Level;

            @FieldXml(name = "ImagePresetMode.#.DynamicRange")
            public DataEnum ImagePresetMode_DynamicRange;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataBool Enable;

            public DataInt Level;

            public DataEnum DynamicRange;

            public DataEnum ImagePresetMode;

            public DataEnum ImagePreview;
        }
    }

    /**
     * The Set holds a single title and time overlay by field, with no index, unlike the indexed
     * entries in MultilineOsd.
     */
    public static class Overlay extends BaseModel {
        public View view;

        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum ImagePreview;

            public DataBool TitleEnable;

            public DataString Title;

            public DataInt TitlePositionX;

            public DataInt TitlePositionY;

            public DataBool TimeEnable;

            public DataEnum TimeFormat;

            public DataBool WeekdayEnable;

            public DataInt TimePositionX;

            public DataInt TimePositionY;

            public DataEnum FontSize;
        }
    }

    /**
     * Has no Set. Changes go through AddUpdate, and entries are deleted through Remove.
     */
    public static class MultilineOsd extends BaseModel {
        public View view;

        public Remove remove;

        /**
         * The slash in "add/update" rules it out as an identifier, so the annotation is placed on
         * a nested model field here rather than on a leaf value.
         */
        @FieldXml(name = "add/update")
        public AddUpdate addUpdate;

        public static class View extends BaseModel {
            public DataCsv Channel;

            /**
             * Two "#" segments, the first for the preset and the second for the entry. Each key is
             * still one flat field, not a nested structure.
             */
            @FieldXml(name = "ImagePresetMode.#.Index.#.Enable")
            public DataBool ImagePresetMode_Index_Enable;

            /**
             * Declared without an annotation and typed DataCsv, next to the two-level "#" keys.
             */
            public DataCsv Index;

            @FieldXml(name = "ImagePresetMode.#.Index.#.FontSize")
            public DataEnum ImagePresetMode_Index_FontSize;

            @FieldXml(name = "ImagePresetMode.#.Index.#.OSDColor")
            public DataEnum ImagePresetMode_Index_OSDColor;

            @FieldXml(name = "ImagePresetMode.#.Index.#.PositionX")
            public DataInt ImagePresetMode_Index_PositionX;

            @FieldXml(name = "ImagePresetMode.#.Index.#.PositionY")
            public DataInt ImagePresetMode_Index_PositionY;

            @FieldXml(name = "ImagePresetMode.#.Index.#.OSDType")
            public DataEnum ImagePresetMode_Index_OSDType;

            @FieldXml(name = "ImagePresetMode.#.Index.#.Transparency")
            public DataEnum ImagePresetMode_Index_Transparency;

            @FieldXml(name = "ImagePresetMode.#.Index.#.DateFormat")
            public DataEnum ImagePresetMode_Index_DateFormat;

            @FieldXml(name = "ImagePresetMode.#.Index.#.WeekDay")
            public DataBool ImagePresetMode_Index_WeekDay;

            @FieldXml(name = "ImagePresetMode.#.Index.#.OSD")
            public DataString ImagePresetMode_Index_OSD;
        }

        /**
         * Channel and Index are both typed DataCsv here, whereas AddUpdate types them as DataInt.
         */
        public static class Remove extends BaseModel {
            public DataCsv Channel;

            public DataEnum ImagePreview;

            public DataEnum ImagePresetMode;

            public DataCsv Index;
        }

        /**
         * Addresses one entry by a single DataInt Channel and Index, plus preset and preview, then
         * carries the entry's fields under the bare names used in View's keys.
         */
        public static class AddUpdate extends BaseModel {
            public DataInt Channel;

            public DataInt Index;

            public DataEnum ImagePreview;

            public DataEnum ImagePresetMode;

            public DataBool Enable;

            public DataEnum FontSize;

            public DataEnum OSDColor;

            public DataInt PositionX;

            public DataInt PositionY;

            public DataEnum OSDType;

            public DataEnum Transparency;

            public DataEnum DateFormat;

            public DataBool WeekDay;

            public DataString OSD;
        }
    }

    /**
     * Four parts: View, Set for Mode and QualityLevel, and Add and Remove for areas.
     */
    public static class SmartCodec extends BaseModel {
        public View view;

        public Set set;

        public Add add;

        public Remove remove;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum Mode;

            public DataEnum QualityLevel;
        }

        public static class Add extends BaseModel {
            public DataInt Channel;

            /**
             * Area coordinates go in under a "#" key, while Remove names areas through a plain
             * DataCsv Area field, so adding and removing use different key shapes.
             */
            @FieldXml(name = "Area.#.Coordinate")
            public DataString Area_Coordinate;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;

            public DataCsv Area;
        }
    }

    /**
     * Masks are added one at a time through Add and removed through Remove, while Set holds only
     * the global Enable and MaskPattern.
     */
    public static class Privacy extends BaseModel {
        public View view;

        public Set set;

        public Add add;

        public Remove remove;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataBool Enable;

            public DataEnum MaskPattern;
        }

        public static class Add extends BaseModel {
            public DataInt Channel;

            /**
             * MaskIndex is a DataInt here but a DataCsv in Remove. Code that builds either request
             * has to use the matching holder type.
             */
            public DataInt MaskIndex;

            public DataString MaskName;

            public DataString MaskCoordinate;

            public DataEnum MaskColor;
        }

        public static class Remove extends BaseModel {
            public DataInt Channel;

            public DataCsv MaskIndex;
        }
    }

    /**
     * Set chooses Mode per Channel, and Control has only ResetImagePresetMode, with no Channel
     * field.
     */
    public static class ImagePreset2 extends BaseModel {
        public View view;

        public Set set;

        public Control control;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum Mode;

            public DataEnum ImagePreview;
        }

        public static class Control extends BaseModel {
            public DataEnum ResetImagePresetMode;
        }
    }

    /**
     * View has only Channel. The schedule content is set through the placeholder keys in Set.
     */
    public static class ImagePresetSchedule extends BaseModel {
        public View view;

        public Set set;

        public static class View extends BaseModel {
            public DataCsv Channel;
        }

        public static class Set extends BaseModel {
            public DataInt Channel;

            public DataEnum Activate;

            /**
             * These keys have one or two placeholder segments, "&lt;ddd&gt;" and then
             * "&lt;hourIndex&gt;". Each depth gets its own field, so ddd_Enable and
             * ddd_hourIndex_Enable are separate values, not one nested value.
             */
            @FieldXml(name = "&lt;ddd&gt;.Enable")
            public DataBool ddd_Enable;

            @FieldXml(name = "&lt;ddd&gt;.&lt;hourIndex&gt;.Enable")
            public DataBool ddd_hourIndex_Enable;

            /**
             * Mode and Minute under the same day-and-hour key are typed DataCsv, while the Enable
             * beside them is a DataBool.
             */
            @FieldXml(name = "&lt;ddd&gt;.&lt;hourIndex&gt;.Mode")
            public DataCsv ddd_hourIndex_Mode;

            @FieldXml(name = "&lt;ddd&gt;.&lt;hourIndex&gt;.Minute")
            public DataCsv ddd_hourIndex_Minute;
        }
    }

    /**
     * The only group with a View and nothing else, so nothing under it is sent back as a setting
     * in this model.
     */
    public static class ImageOptions extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataCsv Channel;

            public DataEnum ImagePresetMode;

            /**
             * "CompensationMode.#." keys hold defaults per compensation mode. The bare
             * AutoLongShutterSpeed and AutoShortShutterSpeed fields further down are separate
             * values.
             */
            @FieldXml(name = "CompensationMode.#.DefaultAutoLongShutterSpeed")
            public DataEnum CompensationMode_DefaultAutoLongShutterSpeed;

            @FieldXml(name = "CompensationMode.#.DefaultAutoShortShutterSpeed")
            public DataEnum CompensationMode_DefaultAutoShortShutterSpeed;

            public DataEnum MaxAGCSensorFrameRate;

            /**
             * Two "#" levels, first by compensation mode and then by sensor capture frame rate,
             * still flattened into one field per key.
             */
            @FieldXml(name = "CompensationMode.#.SensorCaptureFrameRate.#.DefaultMaxShutterSpeed")
            public DataEnum CompensationMode_SensorCaptureFrameRate_DefaultMaxShutterSpeed;

            @FieldXml(name = "CompensationMode.#.SensorCaptureFrameRate.#.DefaultMinShutterSpeed")
            public DataEnum CompensationMode_SensorCaptureFrameRate_DefaultMinShutterSpeed;

            @FieldXml(name = "CompensationMode.#.SensorCaptureFrameRate.#.AutoLongShutterSpeed")
            public DataEnum CompensationMode_SensorCaptureFrameRate_AutoLongShutterSpeed;

            @FieldXml(name = "CompensationMode.#.SensorCaptureFrameRate.#.AutoShortShutterSpeed")
            public DataEnum CompensationMode_SensorCaptureFrameRate_AutoShortShutterSpeed;

            @FieldXml(name = "CompensationMode.#.SensorCaptureFrameRate.#.PreferShutterSpeed")
            public DataEnum CompensationMode_SensorCaptureFrameRate_PreferShutterSpeed;

            /**
             * Same bare names as the shutter fields in Camera.Set, but distinct from the "#"-keyed
             * shutter fields above.
             */
            public DataEnum AutoLongShutterSpeed;

            public DataEnum AutoShortShutterSpeed;

            public DataEnum PreferShutterSpeed;

            public DataEnum WhiteBalanceMode;

            public DataEnum AGCMode;

            public DataInt SSDRLevel;

            public DataInt SSNRLevel;

            public DataInt SSNR2DLevel;

            public DataInt SSNR3DLevel;

            public DataInt Saturation;

            public DataInt PositionX;

            public DataInt PositionY;

            public DataEnum OSDType;

            /**
             * FontSize is both a plain key here and the prefix of the two "FontSize.#." keys
             * below, and each of the three is its own field.
             */
            public DataEnum FontSize;

            /**
             * Kept apart from the plain PositionX field, which has no "FontSize.#." prefix.
             */
            @FieldXml(name = "FontSize.#.PositionX")
            public DataInt FontSize_PositionX;

            @FieldXml(name = "FontSize.#.PositionY")
            public DataInt FontSize_PositionY;

            /**
             * A single DataInt that is not split per preset or per font size.
             */
            public DataInt MaxCharacterLimit;
        }
    }
}
