/*
 * Models video profiles as a three-level tree. The top list holds one Channel per channel number,
 * each Channel holds a list of Profile entries, and each Profile may hold up to four Codec
 * objects, one per codec name. Each level's FieldCgi regex picks out its key prefix, so the
 * nesting follows Channel, then Profile, then H264, H265, MJPEG or MPEG4.
 */
package com.belnelia.parser.garbevan.model.media;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanMediaVideoProfile extends BaseModel {
    /**
     * This regex ends after the number, so for Channel.1.Profile.2.Name it takes only the groups
     * Channel and 1. The policy and source models use a three-group regex instead.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> VideoProfiles = new ArrayList<>();

    public GarbevanMediaVideoProfile() {

    }

    /**
     * One channel's entry: the Channel int holds the channel number, and Profiles holds that
     * channel's profiles.
     */
    public static class Channel extends BaseModel {
        public int Channel;

        /**
         * This is a nested INDEX_LIST inside Channel. Its regex also ends after the number, so
         * Profile.2 gives the groups Profile and 2.
         */
        @FieldCgi(index = "Profile", regex = "^(Profile)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Profile> Profiles = new ArrayList<>();

        public Channel() {

        }

        /**
         * Codec holds the per-codec settings, and all four codec fields of Profile share this one
         * class.
         */
        public static class Codec extends BaseModel {
            public String EntropyCoding;
            public String Profile;

            public Codec() {

            }
        }

        /**
         * One profile within a channel, whose Profile int holds the profile number. Its int fields
         * are 0 and its boolean fields false until set.
         */
        public static class Profile extends BaseModel {
            public int Profile;
            public String Name;
            public String ViewModeType;
            public String Resolution;
            public String EncodingType;
            public int Bitrate;
            public int FrameRate;
            public boolean IsFixedProfile;
            public boolean IsDigitalPTZProfile;

            public int CompressionLevel;
            public boolean AudioInputEnable;

            /**
             * INDEX_OBJECT binds a single Codec, not a list. The second group takes the member
             * name, so H264.EntropyCoding gives H264 and EntropyCoding.
             */
            @FieldCgi(regex = "^(H264)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public Codec H264;
            @FieldCgi(regex = "^(H265)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public Codec H265;
            @FieldCgi(regex = "^(MJPEG)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public Codec MJPEG;
            @FieldCgi(regex = "^(MPEG4)[.](\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
            public Codec MPEG4;

            public Profile() {

            }
        }
    }
}
