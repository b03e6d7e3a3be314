/*
 * Model for the group list response: each parsed group becomes a Group entry in groups, whose own
 * annotations drive per-group parsing.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * Settings read by the parser's LIST_LINE handler, naming "index" as the line key and ":" as the
 * value separator.
 */
@ClassCgi(line = "index", type = ClassCgi.TYPE.LIST_LINE, value = ":")
public class CgiBasicSdkGroup extends BaseModel {

    @FieldCgi(":")
    public ArrayList<Group> groups;

    /**
     * The list starts empty so parsed groups can be appended.
     */
    public CgiBasicSdkGroup() {
        groups = new ArrayList<>();
    }

    /**
     * Per-group model; three channel lists are marked for list parsing as integers.
     */
    @ClassCgi(value = ":")
    public static class Group extends BaseModel {
        public int index;
        public String name;
        @FieldCgi()
        public ArrayList<Integer> live_chs;
        @FieldCgi()
        public ArrayList<Integer> search_chs;
        @FieldCgi()
        public ArrayList<Integer> backup_chs;
        public int live;
        public int ptz;
        public int bi_directional_audio;
        public int search;
        public int remote_alarm;
        public int backup;
        public int record_lock;
        public int shutdown;

        /**
         * Channel lists start empty so parsed values can be appended and are not null.
         */
        public Group() {
            live_chs = new ArrayList<>();
            search_chs = new ArrayList<>();
            backup_chs = new ArrayList<>();
        }
    }
}
