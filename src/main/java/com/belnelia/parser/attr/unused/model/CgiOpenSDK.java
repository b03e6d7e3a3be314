/*
 * Models a tree of named parameters as nested public fields. The outer class holds one field per
 * group: apps, appstatus, manifest and debug. Each group class holds one field per action, such as
 * view, set or install, and each action class lists its parameters as DataInt, DataBool, DataEnum,
 * DataString or DataCsv fields. No class declares methods, so the tree's shape, the field types
 * and the @FieldXml names are all that must stay consistent. Nested names such as View and Set
 * repeat across groups, so code elsewhere must qualify them, e.g. CgiOpenSDK.Apps.View versus
 * CgiOpenSDK.AppStatus.View.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiOpenSDK extends BaseModel {
    public Apps apps;

    public static class Apps extends BaseModel {
        public View view;
        public Install install;
        public Remove remove;
        public Control control;
        /**
         * Inside Apps the simple name Set means this nested class, so java.util.Set would have to
         * be written with its full name in this scope.
         */
        public Set set;

        public static class View extends BaseModel {
            public DataInt InstalledApps;

            /**
             * The override holds AppID between the XML escapes for angle brackets, followed by a
             * dotted suffix. Neither the brackets nor the dot can appear in a Java identifier, so
             * the field spells the name with an underscore. The fields below and those in
             * AppStatus.View follow the same pattern.
             */
            @FieldXml(name = "&lt;AppID&gt;.AutoStart")
            public DataBool AppID_AutoStart;
            @FieldXml(name = "&lt;AppID&gt;.Priority")
            public DataEnum AppID_Priority;
            @FieldXml(name = "&lt;AppID&gt;.Version")
            public DataString AppID_Version;
            @FieldXml(name = "&lt;AppID&gt;.Status")
            public DataEnum AppID_Status;
            @FieldXml(name = "&lt;AppID&gt;.Permission")
            public DataCsv AppID_Permission;
            @FieldXml(name = "&lt;AppID&gt;.InstalledDate")
            public DataString AppID_InstalledDate;
        }

        public static class Install extends BaseModel {
            public DataString ApplicationSessionId;
            public DataEnum InstallType;
            public DataString AppID;
            public DataBool IgnoreCookie;
            public DataBool KeepOldSettings;
            public DataCsv Permission;
        }

        public static class Remove extends BaseModel {
            public DataString AppID;
        }

        public static class Control extends BaseModel {
            public DataString AppID;
            public DataEnum Mode;
        }

        public static class Set extends BaseModel {
            public DataString AppID;
            public DataEnum Priority;
            public DataBool AutoStart;
        }
    }

    public AppStatus appstatus;

    public static class AppStatus extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataCsv AppID;
            public DataEnum Check;
            public DataInt Periodicity;

            @FieldXml(name = "&lt;AppID&gt;.CPUUsage")
            public DataInt AppID_CPUUsage;
            @FieldXml(name = "&lt;AppID&gt;.MemoryUsage")
            public DataInt AppID_MemoryUsage;
            @FieldXml(name = "&lt;AppID&gt;.ThreadsCount")
            public DataInt AppID_ThreadsCount;
            @FieldXml(name = "&lt;AppID&gt;.Duration")
            public DataString AppID_Duration;
            public DataInt TotalCPUUsage;
            public DataInt TotalMemoryUsage;
        }
    }

    public Manifest manifest;

    public static class Manifest extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataString AppID;
        }
    }

    public Debug debug;

    public static class Debug extends BaseModel {
        public Set set;

        public static class Set extends BaseModel {
            public DataString AppID;
            public DataBool Enable;
            public DataInt Port;
        }
    }
}
