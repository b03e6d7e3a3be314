/*
 * Model whose fields carry regex patterns over dotted keys. Per-channel event flags go into a list
 * of ChannelEvent entries, and alarm input and output flags go into small objects. Each
 * ChannelEvent holds plain boolean flags plus two nested objects: one for numbered motion
 * detection regions and one for video analytics flags. AlarmInput and AlarmOutput both use the
 * AlarmInfo type.
 */
package com.belnelia.parser.garbevan.model.unused.bypass;

import com.google.gson.annotations.SerializedName;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanBypassBypass extends BaseModel {
    /**
     * The pattern captures three groups, so a key such as Channel.2.Tampering yields Channel, 2
     * and Tampering. The index attribute names the Channel int field of each entry.
     */
    @FieldCgi(regex = "^(Channel).([0-9]+).(\\w+)", index = "Channel", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<ChannelEvent> ChannelEvent = new ArrayList<ChannelEvent>();
    public static class ChannelEvent extends BaseModel {
        public int Channel;
        public boolean AudioDetection;
        public boolean MotionDetection;
        public boolean Tampering;
        public boolean DefocusDetection;
        /**
         * The captured prefix is MotionDetection.RegionID followed by one word, for example 3 from
         * MotionDetection.RegionID.3, which lines up with the digit-named keys of
         * MotionDetectionRegions.
         */
        @FieldCgi(regex = "^(MotionDetection.RegionID).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_OBJECT_SUB)
        public MotionDetectionRegions MotionDetectionRegions;
        public static class MotionDetectionRegions extends BaseModel {
            /**
             * Gson maps the JSON keys "1" to "4" onto is1 to is4, because a Java field name cannot
             * start with a digit.
             */
            @SerializedName("1")
            public boolean is1;
            @SerializedName("2")
            public boolean is2;
            @SerializedName("3")
            public boolean is3;
            @SerializedName("4")
            public boolean is4;
        }

        @FieldCgi(regex = "^(VideoAnalytics).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_OBJECT)
        public VideoAnalytics VideoAnalytics;

        public static class VideoAnalytics extends BaseModel {
            public boolean Appearing;
            public boolean Disappering;
            public boolean Entering;
            public boolean Exiting;
            public boolean Passing;
        }
    }

    @FieldCgi(regex = "^(AlarmInput).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_OBJECT)
    public AlarmInfo AlarmInput;
    public static class AlarmInfo extends BaseModel {
        @SerializedName("1")
        public boolean is1;
    }

    @FieldCgi(regex = "^(AlarmOutput).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_OBJECT)
    public AlarmInfo AlarmOutput;

}
