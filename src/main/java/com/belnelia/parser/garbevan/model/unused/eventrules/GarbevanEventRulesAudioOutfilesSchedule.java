/*
 * Plain model with no parser annotations. It holds a list of per-channel AudioOutFilesSchedule
 * entries, each with its own list of AudioClip entries. Those clips have the same six fields as
 * the clip type in the annotated audio file model.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanEventRulesAudioOutfilesSchedule extends BaseModel {
    public ArrayList<AudioOutFilesSchedule> AudioOutFilesSchedule = new ArrayList<>();

    public static class AudioOutFilesSchedule extends BaseModel {
        public int Channel;
        public ArrayList<AudioClip> AudioClip = new ArrayList<>();

        public static class AudioClip extends BaseModel{
            public int Hour;
            public String WeekDay;
            public boolean Enable;
            public int Minute;
            public String ScheduleType;
            public int AudioClipIndex;

        }
    }
}
