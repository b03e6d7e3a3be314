/*
 * Describes per-channel recording setup as an INDEX_LIST model. Each RecordSetup entry is keyed
 * through the Channel regex and holds codec, resolution, frame rate and bandwidth values, pre- and
 * post-event durations, modes and an overlap list.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingGeneral extends BaseModel {

    /**
     * A key like Channel.1 matches the regex, capturing Channel and 1; index points at the int
     * Channel field.
     */
    @FieldCgi(value = "\\.",regex = "^(Channel)[.](\\w+)",index = "Channel",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<RecordSetup> RecordSetup =new ArrayList<>();


    public static class  RecordSetup extends BaseModel{
        public int Channel;
        public String PostEventDuration;
        public int FrameRate;
        public String Codec;
        public float FullFrameBandWidth;
        public float KeyFrameBandWidth;
        public String NormalMode;
        public String RecordedVideoFileType;
        public String Resolution;
        /**
         * Both event durations are strings, unlike the numeric rate and bandwidth fields, so any
         * units stay as received.
         */
        public String  PreEventDuration;
        public String SourceProfile;
        public int CompressionLevel;
        public float  FullFrameRate;
        public float KeyFrameRate;
        public boolean AudioEnable;
        public String EventMode;
        @FieldCgi
        ArrayList<String> RecordOverlap = new ArrayList<>();

    }

}
