/*
 * Models installed apps. It holds a top-level response text and an installed count, then one App
 * per AppID with version, install type, status, permissions, priority, session id, an auto start
 * flag and the install date.
 */
package com.belnelia.parser.garbevan.model.unused.opensdk;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.KEY_LIST, value = "=")
public class GarbevanOpensdkApps extends BaseModel {

    public String Response;
    public int InstalledApps;

    /**
     * Two word groups split by a literal dot, so a key like A.Status captures A and Status.
     */
    @FieldCgi(index = "AppID", value = "\\.", regex = "^(\\w+)[.](\\w+)", type = FieldCgi.TYPE.KEY_LIST)
    public ArrayList<App> Apps = new ArrayList<>();

    @ClassCgi
    public static class App extends BaseModel {
        public String AppID;
        public String Version;
        public String InstallType;
        public String Status;

        /**
         * Permission is the one field of an app that holds many values, and it starts as an empty
         * list.
         */
        @FieldCgi
        public ArrayList<String> Permission = new ArrayList<>();
        public String Priority;
        public String ApplicationSessionId;
        public boolean AutoStart;
        public String InstalledDate;

    }
}
