/*
 * Models the user-group list, where each UserGroup holds its index, a group ID, two access flags
 * and three string lists of channels for live, search and backup. The outer class is marked
 * INDEX_LIST, and the list field carries a key regex built on Index.
 */
package com.belnelia.parser.garbevan.model.security;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSecurityUserGroups extends BaseModel {
    /**
     * Matches keys like Index.3 or Index.Name, since \\w+ takes letters, digits and underscores
     * after the dot.
     */
    @FieldCgi(regex = "^(Index)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<UserGroup> UserGroups = new ArrayList<>();

    public static class UserGroup extends BaseModel {
        public int Index;
        public String UserGroupID;
        public boolean PTZAccess;
        public boolean AlarmOutputAccess;

        @FieldCgi
        public ArrayList<String> LiveChannel = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> SearchChannel = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> BackupChannel = new ArrayList<>();
    }
}
