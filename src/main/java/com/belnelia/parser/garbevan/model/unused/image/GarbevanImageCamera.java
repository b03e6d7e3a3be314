/*
 * Models per-channel camera image settings. Each Camera entry holds the current noise reduction,
 * WDR, BLC, HLC, shutter and day/night fields, a list of ImagePreset entries keyed by preset name
 * that repeat those same fields, and a DayNightModeSchedules object. DayNightModeSchedules is
 * declared at top level so Camera and ImagePreset share it. It holds one DayNightModeSchedule for
 * EveryDay and one for each weekday from MON through SUN.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageCamera extends BaseModel {

    /**
     * The first regex group accepts any word, so keys with prefixes other than Channel also match;
     * for example, Channel.1.AGCMode yields Channel, 1 and AGCMode.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Camera> Camera = new ArrayList<>();

    public static class Camera extends BaseModel {
        public int Channel;
        public String SSNRMode;
        public int SSNRLevel;
        public int SSNR3DLevel;
        public int SSNR2DLevel;
        public String WDRLevel;
        public String WDRLowLight;
        public String AGCMode;
        public boolean SimpleFocus;
        public String AFLKMode;
        public String BLCLevel;
        public int BLCAreaTop;
        public int BLCAreaLeft;
        public int BLCAreaBottom;
        public int BLCAreaRight;
        public String DayNightMode;
        public String DayNightAlarmIn;
        public String DayNightSwitchingMode;
        public String DayNightSwitchingTime;
        public String WDRIRLEDEnable;
        public String WDRSeamlessTransition;
        public boolean SSNREnable;
        public String HLCMode;
        public String HLCLevel;
        public String HLCDimming;
        public String HLCMaskColor;
        public int HLCMaskTone;
        public int HLCAreaTop;
        public int HLCAreaBottom;
        public int HLCAreaRight;
        public int HLCAreaLeft;
        public String AutoShortShutterSpeed;
        public String AutoLongShutterSpeed;
        public String PreferShutterSpeed;
        public String CompensationMode;

        /**
         * KEY_INDEX_LIST with a two-group regex whose second group is a word, not digits. Because
         * a word character excludes the dot, that group can hold only the word right after
         * ImagePresetMode and its dot, such as X in ImagePresetMode.X. The index name matches the
         * String ImagePresetMode field of ImagePreset.
         */
        @FieldCgi(index = "ImagePresetMode", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();

        /**
         * Repeats every scalar Camera field except Channel, with ImagePresetMode in its place as
         * the key, so a field added to one class is not picked up by the other.
         */
        public static class ImagePreset extends BaseModel {
            public String ImagePresetMode;
            public String SSNRMode;
            public int SSNRLevel;
            public int SSNR3DLevel;
            public int SSNR2DLevel;
            public String WDRLevel;
            public String WDRLowLight;
            public String AGCMode;
            public boolean SimpleFocus;
            public String AFLKMode;
            public String BLCLevel;
            public int BLCAreaTop;
            public int BLCAreaLeft;
            public int BLCAreaBottom;
            public int BLCAreaRight;
            public String DayNightMode;
            public String DayNightAlarmIn;
            public String DayNightSwitchingMode;
            public String DayNightSwitchingTime;
            public String WDRIRLEDEnable;
            public String WDRSeamlessTransition;
            public boolean SSNREnable;
            public String HLCMode;
            public String HLCLevel;
            public String HLCDimming;
            public String HLCMaskColor;
            public int HLCMaskTone;
            public int HLCAreaTop;
            public int HLCAreaBottom;
            public int HLCAreaRight;
            public int HLCAreaLeft;
            public String AutoShortShutterSpeed;
            public String AutoLongShutterSpeed;
            public String PreferShutterSpeed;
            public String CompensationMode;

            /**
             * rename gives the singular key DayNightModeSchedule that the regex's first group
             * matches, while the Java field keeps the plural name; for example,
             * DayNightModeSchedule.MON yields DayNightModeSchedule and MON.
             */
            @FieldCgi(regex = "^(DayNightModeSchedule).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, rename = "DayNightModeSchedule", value = "\\.")
            public DayNightModeSchedules DayNightModeSchedules;

        }

        /**
         * Uses the same annotation as the preset's schedule field, so Camera and ImagePreset read
         * their schedules under the same key prefix.
         */
        @FieldCgi(regex = "^(DayNightModeSchedule).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, rename = "DayNightModeSchedule", value = "\\.")
        public DayNightModeSchedules DayNightModeSchedules;

    }

    /**
     * Each of the eight fields uses INDEX_OBJECT with a regex fixed to its own day prefix. All
     * eight share nokey DayNightSchedule, which is the name of the boolean in
     * DayNightModeSchedule.
     */
    public static class DayNightModeSchedules extends BaseModel {
        /**
         * EveryDay.FromTo splits into EveryDay and FromTo, and the weekday fields below follow the
         * same pattern with their own prefix.
         */
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(EveryDay).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule EveryDay;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(MON).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule MON;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(TUE).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule TUE;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(WED).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule WED;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(THU).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule THU;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(FRI).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule FRI;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(SAT).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule SAT;
        @FieldCgi(nokey = "DayNightSchedule", regex = "^(SUN).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public DayNightModeSchedule SUN;

        /**
         * One schedule entry: a DayNightSchedule flag and a FromTo range kept as a string.
         */
        public static class DayNightModeSchedule extends BaseModel {
            public boolean DayNightSchedule;
            public String FromTo;
        }
    }
}
