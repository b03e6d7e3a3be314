/*
 * Holds a parsed system storage report: overall used and total space, plus one Storage entry per
 * index, each with its own space, status and a nested NASConfig block, all filled through the
 * BaseModel annotation scheme.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemStorageInfo extends BaseModel{

    public String UsedSpace;
    public String TotalSpace;
    /**
     * A key such as Storage.0.Type matches the regex with the groups Storage, 0 and Type, which
     * give the entry index and the field name.
     */
    @FieldCgi(index = "Storage", value = "\\.",
            type = FieldCgi.TYPE.INDEX_LIST,
            regex = "^(Storage)[.]([0-9]+)[.](\\w+)")
    public ArrayList<Storage> Storages;

    public GarbevanSystemStorageInfo() {
        // Starts empty, so the list is never null before parsing.
        Storages = new ArrayList<>();
    }

    public static class Storage extends BaseModel {
        public int Storage;
        public String FileSystem;
        public boolean Enable;
        public String Type;
        public String Status;
        public String UsedSpace;
        public String TotalSpace;

        @FieldCgi(type = FieldCgi.TYPE.LINEAR_FIELD)
        public NASConfig NASConfig;

        public static class NASConfig extends BaseModel {
            public String DefaultFolder;
            public String NASIP;
            public String NASPassword;
            public String NASUserID;
        }
    }
}
