/*
 * Model for the stream profile response, nested three levels: channels hold profiles, profiles
 * hold resolutions and frame rates.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.Util;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.annotation.Index;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * Keys like "ch1_resolution" split into "ch1" and "resolution"; the prefix separator is "_".
 */
@ClassCgi(prefixSeperateKey = "_", regex = "^(ch[0-9]+)_(\\w+)", type = ClassCgi.TYPE.LIST_INDEX_LAST, value = ":")
public class CgiDeviceProfile extends BaseModel {

    public int channel_count;

    /**
     * Each "ch" prefix becomes one Channel entry.
     */
    @FieldCgi(prefix = "ch")
    public ArrayList<Channel> channels;

    public CgiDeviceProfile() {
        channels = new ArrayList<>();
    }

    public static class Channel extends BaseModel {
        public int profile_count;
        public int ptz;
        public int quality;
        public String resolution;
        public int codec;
        @FieldCgi(prefix = "profile")
        public ArrayList<Profile> profiles;

        /**
         * Example: "1920x1080" or "1920X1080" gives 1920; null gives 0; a non-numeric width throws
         * NumberFormatException.
         */
        public int getWidth() {
            int result = 0;
            if (resolution != null) {
                String[] splitData = resolution.toLowerCase().split("x");
                if (splitData != null && splitData.length > 0 && !Util.isEmpty(splitData[0])) {
                    result = Integer.valueOf(splitData[0]);
                }
            }
            return result;
        }

        /**
         * Example: "1920x1080" gives 1080; "1920x" gives 0 because split drops trailing empty
         * strings.
         */
        public int getHeight() {
            if (resolution != null) {
                String[] splitData = resolution.toLowerCase().split("x");
                if (splitData != null && splitData.length > 1 && !Util.isEmpty(splitData[1])) {
                    return Integer.valueOf(splitData[1]);
                }
            }
            return 0;
        }

        /**
         * Profiles start empty so parsed entries can be appended.
         */
        public Channel() {
            profiles = new ArrayList<>();
        }
    }

    /**
     * Keys such as "profile0_fps" split into "profile0" and "fps".
     */
    @ClassCgi(regex = "^(profile[0-9]+)_(\\w+)", type = ClassCgi.TYPE.NORMAL_LIST)
    public static class Profile extends BaseModel {
        public int video_codec;
        public int audio_codec;
        @FieldCgi
        public ArrayList<Resolution> resolution;
        public ArrayList<Integer> fps;
        public int authority;

        /**
         * Both lists start empty so parsed values can be appended.
         */
        public Profile() {
            resolution = new ArrayList<>();
            fps = new ArrayList<>();
        }
    }

    /**
     * One width-height pair; Index gives each field's position in the parsed values, width first.
     */
    public static class Resolution {
        @Index(0)
        int width;
        @Index(1)
        int height;
    }

}
