/*
 * Models the user list: a Response string plus one User per numbered Users prefix, each holding an
 * ID, a level, a group ID, an enable flag and many access flags.
 */
package com.belnelia.parser.garbevan.model.security;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * prefixSortKey lists positions 0 and 1, and the Users regex below captures two groups.
 */
@ClassCgi(type = ClassCgi.TYPE.PREFIX_LIST, prefixSortKey = {0, 1})
public class GarbevanSecurityUsers extends BaseModel {

    public String Response;
    // Only a numeric suffix matches, so Users.0 gives groups Users and 0, while Users.admin does
    // not match.
    @FieldCgi(regex = "^(Users)[.]([0-9]+)", type = FieldCgi.TYPE.PREFIX_LIST)
    public ArrayList<User> Users = new ArrayList<>();

    public static class User extends BaseModel {
        /**
         * Starts at -1 rather than the int default 0, so an entry whose Index was never set
         * differs from index 0.
         */
        public int Index = -1;
        public boolean AdminAccess;
        public boolean AlarmOutputAccess;
        public boolean AudioInAccess;
        public boolean AudioOutAccess;
        public boolean FocusSetupAccess;
        public boolean ImageSettingAccess;
        public boolean PlayBackAccess;
        public boolean PrivacyAreaAccess;
        public boolean Enable;
        public boolean PTZAccess;
        public String UserID;
        public String UserLevel;
        public boolean VideoProfileAccess;
        public boolean VideoProfileSettingAccess;
        public boolean VideoSetupAccess;
        public boolean ViewerAccess;
        public String GroupID;
    }
}
