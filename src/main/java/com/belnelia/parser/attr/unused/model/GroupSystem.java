/*
 * Models system-wide data in three branches with no per-entry lists: Property for model name,
 * model types and version fields, Limit for int caps, and Support for flags plus two string lists.
 * All three references start null; inside them strings start null, lists empty, flags false and
 * caps 0.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupSystem extends BaseModel {

    //[Property]
    public Property Property;
    public Limit Limit;
    /**
     * [Support]
     */
    public Support Support;

    public static class Support extends BaseModel {

        public boolean GlobalConfiguration;

        public boolean DigitalSignage;
        public boolean FWUpdate;

        public boolean Restart;

        public boolean Shutdown;

        public boolean GPS;

        public boolean FreeStyleSplitMode;
        /**
         * FieldXml with empty parentheses is the same as the bare form used elsewhere, since no
         * attribute is given.
         */
        @FieldXml()
        public ArrayList<String> DisplayMerge = new ArrayList<>();

        public boolean RS422;

        public boolean OpenSDK;

        public boolean LogServer;

        /**
         * Group names held as strings; the three _Selectable flags below are separate booleans and
         * nothing here checks them against this list.
         */
        @FieldXml()
        public ArrayList<String> ConfigRestore_ExcludeGroups = new ArrayList<>();
        public boolean AutoBackup;
        public boolean ConfigBackup;
        public boolean ConfigRestore;
        public boolean ConfigRestore_ExcludeGroups_Camera_Selectable;
        public boolean ConfigRestore_ExcludeGroups_Authority_Selectable;
        public boolean ConfigRestore_ExcludeGroups_Network_Selectable;

    }

    public static class Limit extends BaseModel {
        public int MaxChannel;

        public int NICCount;

        public int MaxVGAOut;

        public int MaxHDMIOut;

        public int MaxHDMIIn;

        public int OpenSDK_MaxApps;

        public int MaxPOS;

        public int MaxBackupSession;

        public int MaxLiveSession;

        public int MaxSearchSession;

    }

    /**
     * ModelName and the String version fields stay null until set, and ModelType starts as an
     * empty list.
     */
    public static class Property extends BaseModel {

        public String ModelName;

        @FieldXml()
        public ArrayList<String> ModelType = new ArrayList<>();

        public String FirmwareVersion;
        public boolean ISPVersion;
        public String ONVIFVersion;
        public String GARBEVANVersion;
        public boolean BootLoaderVersion;

        public boolean MicomVersion;
        public boolean PTZBoardVersion;
        public boolean InterfaceBoardVersion;

        public boolean TrackingVersion;//string아님

    }
}
