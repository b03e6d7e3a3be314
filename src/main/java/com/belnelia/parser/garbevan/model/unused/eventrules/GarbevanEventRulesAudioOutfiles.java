/*
 * Model holding one AudioOutFile object with total and free space and a list of AudioClip entries.
 * Each entry is a scheduled clip with an enable flag, hour, minute, schedule type and weekday.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventRulesAudioOutfiles extends BaseModel {

    @FieldCgi
    public AudioOutFile AudioOutFiles;
    public static class AudioOutFile extends BaseModel{
        public int TotalSpace;
        public int FreeSpace;

        /**
         * The group after the literal dot holds only word characters, so in
         * AudioClipIndex.2.Enable it covers 2 but not the dot that follows.
         */
        @FieldCgi(regex = "^(AudioClipIndex)[.](\\w+)", value = "\\.", index = "AudioClipIndex", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<AudioClip> AudioClips= new ArrayList<>();
        public static class AudioClip extends BaseModel{
            public int AudioClipIndex;
            public boolean Enable;
            public int Hour;
            public int Minute;
            public String ScheduleType;
            public String WeekDay;
        }
    }



}
