/*
 * Models per-channel video options. Each channel holds a list of video types, and each video type
 * holds a list of sensor capture size strings.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaVideoOptions extends BaseModel {
    /**
     * A key such as Channel.0.VideoType gives the groups Channel, 0 and VideoType.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<MediaOption> VideoOptions = new ArrayList<>();

    public GarbevanMediaVideoOptions() {

    }

    /**
     * MediaOption repeats the outer class's INDEX_LIST annotation with the same value, "=".
     */
    @ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
    public static class MediaOption extends BaseModel {
        public int Channel;

        /**
         * This regex matches only the VideoType prefix and has no number group.
         */
        @FieldCgi(index = "VideoType", regex = "^(VideoType)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<VideoType> VideoTypes = new ArrayList<>();

        public MediaOption() {

        }

        public static class VideoType extends BaseModel {
            public String VideoType;

            /**
             * This FieldCgi annotation has no attributes, and the list holds plain strings, not
             * models.
             */
            @FieldCgi
            public ArrayList<String> SensorCaptureSize = new ArrayList<>();
        }
    }
}
