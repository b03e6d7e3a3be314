/*
 * Models per-channel profile usage and connected users. The outer class is INDEX_LIST and holds
 * one ProfileAccessInfo marked PARSING_SUB, which holds a Channel list keyed Channel and a User
 * list keyed User. Each Channel nests a Profile list keyed Profile with user counts, bitrate and
 * frame-rate figures, and each User carries client address, bitrate, connection status and profile
 * names.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemProfileAccessInfo extends BaseModel {
    /**
     * Unlike the list fields, this single object has no initializer and stays null until set.
     */
    @FieldCgi(type = FieldCgi.TYPE.PARSING_SUB)
    public ProfileAccessInfo ProfileAccessInfo;

    public static class ProfileAccessInfo extends BaseModel {
        /**
         * Channel.2 matches with groups Channel and 2, and the digits-only group rejects
         * Channel.Name.
         */
        @FieldCgi(index = "Channel", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<Channel> ProfileInfo = new ArrayList<>();

        /**
         * User.1 matches the same way, with groups User and 1.
         */
        @FieldCgi(index = "User", regex = "^(User)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<User> Users = new ArrayList<>();

        public static class User extends BaseModel {
            public int User;
            public String ClientIPAddress;
            public int ClientBitrate;
            public String ClientNetworkConnectionStatus;
            @FieldCgi
            public ArrayList<String> ProfileNameList = new ArrayList<>();
        }

        public static class Channel extends BaseModel {
            public int Channel;
            /**
             * Profile.0 matches with groups Profile and 0.
             */
            @FieldCgi(index = "Profile", regex = "^(Profile)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<Profile> Profiles = new ArrayList<>();

            public static class Profile extends BaseModel {
                public int Profile;
                public int ConcurrentUserCount;
                public int CurrentBitrate;
                public int TotalBitrate;
                public int TotalFPS;
                public int ATC;
                public int CurrentFPS;
            }
        }
    }
}
