/*
 * Models system parameters as nested public fields, one group per area: device info, date, client
 * IP, logs, power, USB, resets, firmware update, configuration backup and restore, storage and
 * profile access. Each group class holds fields for its actions (View, Set, Add or Control), and
 * each action class lists its parameters as typed data holders. Six groups, from power through
 * config restore, have only a Control. Several action classes declare no parameters, and the
 * storage and profile path names with dots and '#' go through @FieldXml.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiSystem extends BaseModel {
    public Deviceinfo deviceinfo;

    public static class Deviceinfo extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            /**
             * Deviceinfo.View lists version and identity strings plus the DeviceType and
             * PasswordStrength enums. Set shares no field with it and holds name, description,
             * location, memo and language.
             */
            public DataString BuildDate;
            public DataEnum DeviceType;
            public DataString FirmwareVersion;
            public DataString Model;
            public DataString OpenSDKVersion;
            public DataString BootloaderVersion;
            public DataString ISPVersion;
            public DataString ONVIFVersion;
            public DataString CGIVersion;
            public DataString WebURL;
            public DataString ConnectedMACAddress;
            public DataEnum PasswordStrength;
            public DataString SerialNumber;
        }

        public static class Set extends BaseModel {
            public DataString DeviceName;
            public DataString DeviceDescription;
            public DataString DeviceLocation;
            public DataString Memo;
            public DataEnum Language;
        }
    }

    public Date date;

    /**
     * Inside CgiSystem the simple name Date means this nested class, so java.util.Date or
     * java.sql.Date must be written with its full name in this file.
     */
    public static class Date extends BaseModel {
        public View view;
        public Set set;

        public static class View extends BaseModel {
            public DataString LocalTime;
            public DataString UTCTime;
            /**
             * View has TimeZoneList as a DataEnum, while Set takes TimeZoneIndex as a DataInt, so
             * the two describe the time zone with different field types.
             */
            public DataEnum TimeZoneList;
        }

        public static class Set extends BaseModel {
            public DataEnum SyncType;
            public DataInt TimeZoneIndex;
            public DataBool DSTEnable;
            public DataCsv NTPURLList;
            public DataString POSIXTimeZone;
            /**
             * Set carries the date and time as six separate DataInt fields from Year to Second,
             * with IsUTCTime beside them.
             */
            public DataBool IsUTCTime;
            public DataInt Year;
            public DataInt Month;
            public DataInt Day;
            public DataInt Hour;
            public DataInt Minute;
            public DataInt Second;
        }
    }

    public GetClientIP getclientip;

    public static class GetClientIP extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataString ClientIP;
        }
    }

    public Systemlog systemlog;

    public static class Systemlog extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            /**
             * The Systemlog, Accesslog and Eventlog views share Type as a DataCsv plus a
             * FromDate/ToDate pair of strings; only Systemlog adds a Level enum.
             */
            public DataCsv Type;
            public DataEnum Level;
            public DataString FromDate;
            public DataString ToDate;
        }
    }

    public Power power;

    public static class Power extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataEnum Type;
        }
    }

    public LogServer logserver;

    public static class LogServer extends BaseModel {
        public View view;
        /**
         * LogServer pairs its View with Add rather than Set, and Add carries Enable, IPAddress and
         * Port.
         */
        public Add add;

        public static class View extends BaseModel {
            //no parameter
        }

        public static class Add extends BaseModel {
            public DataBool Enable;
            public DataString IPAddress;
            public DataInt Port;
        }
    }

    public Accesslog accesslog;

    public static class Accesslog extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataCsv Type;
            public DataString FromDate;
            public DataString ToDate;
        }
    }

    public Eventlog eventlog;

    public static class Eventlog extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataCsv Type;
            public DataString FromDate;
            public DataString ToDate;
        }
    }

    public UsbConfig usbconfig;

    public static class UsbConfig extends BaseModel {
        public View view;
        public Set set;

        public static class Set extends BaseModel {
            public DataBool Enable;
        }

        public static class View extends BaseModel {
            //no parameter
        }
    }

    public FactoryReset factoryreset;

    public static class FactoryReset extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            /**
             * FactoryReset takes ExcludeSettings as a DataCsv, and DatabaseReset below takes
             * IncludeDataType as a DataCsv.
             */
            public DataCsv ExcludeSettings;
        }
    }

    public DatabaseReset databasereset;

    public static class DatabaseReset extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataCsv IncludeDataType;
        }
    }

    public FirmwareUpdate firmwareupdate;

    public static class FirmwareUpdate extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            /**
             * FirmwareUpdate.Control puts FirmwareModule and Type together with Status and
             * Progress in the same class.
             */
            public DataEnum FirmwareModule;
            public DataEnum Type;
            public DataEnum Status;
            public DataInt Progress;
            public DataBool IgnoreMultipartResponse;
        }
    }

    public Configbackup configbackup;

    public static class Configbackup extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            //no parameter
        }
    }

    public ConfigRestore configrestore;

    public static class ConfigRestore extends BaseModel {
        public Control control;

        public static class Control extends BaseModel {
            public DataEnum ExcludeSettings;
        }
    }

    public StorageInfo storageinfo;

    public static class StorageInfo extends BaseModel {
        public View view;
        public Set set;
        public Control control;

        public static class View extends BaseModel {
            /**
             * Storage appears both as a plain DataInt and as the Storage.#. prefix of five
             * per-storage fields. TotalSpace and UsedSpace exist both under that prefix and bare,
             * as separate fields.
             */
            public DataInt Storage;
            @FieldXml(name = "Storage.#.Type")
            public DataEnum Storage_Type;
            @FieldXml(name = "Storage.#.Status")
            public DataEnum Storage_Status;
            @FieldXml(name = "Storage.#.FileSystem")
            public DataEnum Storage_FileSystem;
            @FieldXml(name = "Storage.#.TotalSpace")
            public DataString Storage_TotalSpace;
            @FieldXml(name = "Storage.#.UsedSpace")
            public DataString Storage_UsedSpace;
            public DataString TotalSpace;
            public DataString UsedSpace;
            public DataBool IsPasswordSet;
        }

        public static class Set extends BaseModel {
            /**
             * Set and Control also declare Storage as a DataInt. Set adds NAS address, user and
             * password fields, with the password flagged by IsNASPasswordEncrypted.
             */
            public DataInt Storage;
            public DataEnum FileSystem;
            public DataBool Enable;
            public DataString NASIP;
            public DataString NASUserID;
            public DataString NASPassword;
            public DataBool IsNASPasswordEncrypted;
            public DataString DefaultFolder;
        }

        public static class Control extends BaseModel {
            public DataEnum Mode;
            public DataEnum Status;
            public DataInt Storage;
        }
    }

    public ProfileAccessInfo profileaccessinfo;

    public static class ProfileAccessInfo extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataEnum ViewGroup;
            /**
             * Two path families are named here: User.#. fields and Channel.#.Profile.#. fields
             * with two '#' segments. Each Java name joins the segments with underscores and drops
             * the '#'.
             */
            @FieldXml(name = "User.#.ProfileNameList")
            public DataCsv User_ProfileNameList;
            @FieldXml(name = "User.#.ClientNetworkConnectionStatus")
            public DataEnum User_ClientNetworkConnectionStatus;
            @FieldXml(name = "User.#.ClientIPAddress")
            public DataString User_ClientIPAddress;
            @FieldXml(name = "User.#.CurrentBitrate")
            public DataInt User_CurrentBitrate;
            @FieldXml(name = "Channel.#.Profile.#.ConcurrentUserCount")
            public DataInt Channel_Profile_ConcurrentUserCount;
            @FieldXml(name = "Channel.#.Profile.#.TotalBitrate")
            public DataInt Channel_Profile_TotalBitrate;
            @FieldXml(name = "Channel.#.Profile.#.CurrentBitrate")
            public DataInt Channel_Profile_CurrentBitrate;
            @FieldXml(name = "Channel.#.Profile.#.TotalFPS")
            public DataInt Channel_Profile_TotalFPS;
            @FieldXml(name = "Channel.#.Profile.#.CurrentFPS")
            public DataInt Channel_Profile_CurrentFPS;
            @FieldXml(name = "Channel.#.Profile.#.ATC")
            public DataInt Channel_Profile_ATC;
        }
    }
}
