/*
 * Models an indexed list of per-channel image capability options. Each ImageOption groups preset
 * modes keyed by name, camera positions with their view modes, OSD options, white balance modes
 * and shutter speed details nested three levels deep: compensation mode, then sensor frame rate,
 * then lists of allowed speeds. Name-keyed lists use KEY_INDEX_LIST, while the channel and
 * frame-rate lists use INDEX_LIST.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageImageOptions extends BaseModel {
    public static class ImageOption extends BaseModel {
        public int Channel;
        public String MaxAGCSensorFrameRate;
        /**
         * OSDOptions is marked PARSING_SUB, unlike ShutterSpeedDetails below, which takes a bare
         * FieldCgi. The field shares its name with its nested type, which Java allows because
         * field and type names live in separate namespaces.
         */
        @FieldCgi(type = FieldCgi.TYPE.PARSING_SUB)
        public OSDOptions OSDOptions;
        public static class ImagePresetMode extends BaseModel{
            public String ImagePresetMode;
            public String AutoShortShutterSpeed;
            public String AutoLongShutterSpeed;
            public String PreferShutterSpeed;
            public String AGCMode;
            public int SSDRLevel;
            public int SSNRLevel;
            public int SSNR2DLevel;
            public int SSNR3DLevel;
            public int Saturation;
        }
        /**
         * For a key such as ImagePresetMode.Mode1.Saturation the regex captures ImagePresetMode
         * and Mode1, and index names the ImagePresetMode string field that each element holds.
         */
        @FieldCgi(index = "ImagePresetMode", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<ImagePresetMode> ImagePresetModes = new ArrayList<>();
        public static class CameraPosition extends BaseModel {
            public String CameraPosition;

            /**
             * rename supplies ViewModeType in place of the field name ViewModes.
             */
            @FieldCgi(rename = "ViewModeType")
            public ArrayList<String> ViewModes = new ArrayList<>();
        }
        @FieldCgi(index = "CameraPosition", regex = "^(CameraPosition)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<CameraPosition> CameraPositions = new ArrayList<>();

        public static class ShutterSpeedDetails extends BaseModel {
            public static class CompensationMode extends BaseModel {
                public String CompensationMode;
                public String DefaultAutoShortShutterSpeed;
                public String DefaultAutoLongShutterSpeed;
                public static class SensorCaptureFrameRate extends BaseModel {
                    public int SensorCaptureFrameRate;
                    public String DefaultMinShutterSpeed;
                    public String DefaultMaxShutterSpeed;
                    public String DefaultPreferShutterSpeed;
                    @FieldCgi
                    public ArrayList<String> AutoShortShutterSpeed = new ArrayList<>();
                    @FieldCgi
                    public ArrayList<String> AutoLongShutterSpeed = new ArrayList<>();
                    @FieldCgi
                    public ArrayList<String> PreferShutterSpeed = new ArrayList<>();
                }

                /**
                 * Although the second group here is \w+ rather than digits, this list uses
                 * INDEX_LIST, not KEY_INDEX_LIST; a key such as
                 * SensorCaptureFrameRate.30.DefaultMinShutterSpeed yields the groups
                 * SensorCaptureFrameRate and 30.
                 */
                @FieldCgi(index = "SensorCaptureFrameRate", regex = "^(SensorCaptureFrameRate)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
                public ArrayList<SensorCaptureFrameRate> SensorCaptureFrameRates = new ArrayList<>();
            }

            @FieldCgi(index = "CompensationMode", regex = "^(CompensationMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
            public ArrayList<CompensationMode> CompensationModes = new ArrayList<>();
        }
        @FieldCgi
        public ShutterSpeedDetails ShutterSpeedDetails;
        public static class OSDOptions extends BaseModel{
            public static class OSDType extends BaseModel{
                public String OSDType;
                public int MaxCharacterLimit;
                public int PositionY;
                public int PositionX;
            }
            @FieldCgi(index = "OSDType", regex = "^(OSDType)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
            public ArrayList<OSDType> OSDTypes = new ArrayList<>();
            /**
             * FontSize reuses OSDType, so each font size carries its own OSDTypes list with the
             * same annotation as OSDOptions.OSDTypes.
             */
            public static class FontSize extends BaseModel {
                public String FontSize;
                @FieldCgi(index = "OSDType", regex = "^(OSDType)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
                public ArrayList<OSDType> OSDTypes = new ArrayList<>();
            }
            @FieldCgi(index = "FontSize", regex = "^(FontSize)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
            public ArrayList<FontSize> FontSizes = new ArrayList<>();
        }
        @FieldCgi
        public ArrayList<String> WhiteBalanceMode = new ArrayList<>();
    }

    /**
     * This regex has only two groups: Channel.0.MaxAGCSensorFrameRate yields Channel and 0, unlike
     * the three-group channel pattern used in several other image models here.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<ImageOption> ImageOptions = new ArrayList<>();
}
