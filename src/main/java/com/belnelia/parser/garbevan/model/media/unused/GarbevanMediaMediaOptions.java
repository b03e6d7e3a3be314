/*
 * Models media options as a linear list of MediaOption entries, in three levels. Each entry holds
 * view modes, and each view mode holds a list of resolution ranges grouped by crop ratio. The view
 * mode type is marked as a line-repeat key, and crop ratios and their max and min resolutions are
 * kept as strings.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaMediaOptions extends BaseModel {
    /**
     * The regex ends after the number, so MediaOptions.0 gives the groups MediaOptions and 0.
     */
    @FieldCgi(regex = "^(MediaOptions)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, value = "\\.")
    public ArrayList<MediaOption> MediaOptions = new ArrayList<>();

    public GarbevanMediaMediaOptions() {

    }

    public static class MediaOption extends BaseModel {
        /**
         * The regex takes the prefix ViewModes and the word after the separator, for example
         * ViewModes and ViewModeType from ViewModes.ViewModeType.
         */
        @FieldCgi(regex = "^(ViewModes)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public ArrayList<ViewMode> ViewModes = new ArrayList<>();

        public MediaOption() {

        }

        public static class ViewMode extends BaseModel {
            /**
             * This is the only field in these models annotated as LINE_REPEAT_KEY.
             */
            @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
            public String ViewModeType;

            /**
             * ResolutionsByCropRatio.2 gives the groups ResolutionsByCropRatio and 2.
             */
            @FieldCgi(regex = "^(ResolutionsByCropRatio)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, value = "\\.")
            public ArrayList<ResolutionsByCropRatio> ResolutionsByCropRatio = new ArrayList<>();

            public ViewMode() {

            }

            /**
             * The resolution range strings have no explicit constructor and rely on the implicit
             * no-argument one.
             */
            public static class ResolutionsByCropRatio extends BaseModel {
                public String CropRatio;
                public String MaxCropResolution;
                public String MinCropResolution;
            }
        }
    }
}
