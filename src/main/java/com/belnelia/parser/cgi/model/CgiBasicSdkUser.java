/*
 * Model for the user list response: each parsed user becomes a User entry in users.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * LIST_LINE settings keyed on "g_index", with ":" as the value separator.
 */
@ClassCgi(line = "g_index", type = ClassCgi.TYPE.LIST_LINE, value = ":")
public class CgiBasicSdkUser extends BaseModel {

    @FieldCgi(":")
    public ArrayList<User> users;

    /**
     * The list starts empty so parsed users can be appended.
     */
    public CgiBasicSdkUser() {
        users = new ArrayList<>();
    }

    @ClassCgi(value = ":")
    public static class User extends BaseModel {
        public int index;
        public String name;
        public String id;
        public String pass;
        public String cpass;
        public int g_index;
        public int use_viewer;

        /**
         * Text fields start as empty strings, so a newly built User has no null text fields.
         */
        public User() {
            name = "";
            id = "";
            pass = "";
            cpass = "";
        }
    }
}
