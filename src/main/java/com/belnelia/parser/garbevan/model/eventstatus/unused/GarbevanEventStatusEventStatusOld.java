/*
 * Describes an event-status response as one tree of BaseModel classes. It has per-POS, per-channel
 * and per-event lists, plus single objects for alarm inputs, alarm outputs, audio outputs and
 * system events. Each list or object field carries a FieldCgi regex that picks out the flat dotted
 * keys belonging to it, and the escaped-dot value that, used as a regex, matches only a literal
 * dot between key parts. Numbered slots such as alarm input 1 to 16 are boolean fields whose Gson
 * SerializedName is the bare number, because a Java field name cannot begin with a digit.
 */
package com.belnelia.parser.garbevan.model.eventstatus.unused;

import com.google.gson.annotations.SerializedName;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * The class-level annotation pairs INDEX_LIST with the value "=", a different string from the
 * "\\." that every annotated field below uses.
 */
@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanEventStatusEventStatusOld extends BaseModel {

    /**
     * Matches keys such as POS.2.KeywordMatch, where group 1 is POS, group 2 is 2 and group 3 is
     * KeywordMatch. The index string POS equals the name of the int field in POSEvent, and the
     * other lists follow the same pairing, so keep index and field name equal when renaming. The
     * list starts empty, so a fresh instance has zero POS entries rather than null.
     */
    @FieldCgi(regex = "^(POS).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.", index = "POS")
    public ArrayList<POSEvent> POSEvent = new ArrayList<>();            // parsing

    /**
     * Same three-group shape for channels. For example, Channel.0.MotionDetection gives Channel, 0
     * and MotionDetection, and the index Channel equals ChannelEvent's int Channel field.
     */
    @FieldCgi(regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.", index = "Channel")
    public ArrayList<ChannelEvent> ChannelEvent = new ArrayList<>();    // parsing

    /**
     * Only two groups and no number. EventStatus.MotionDetection gives EventStatus and
     * MotionDetection, so the index is EventName, a String field of the element rather than an
     * int.
     */
    @FieldCgi(regex = "^(EventStatus).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.", index = "EventName")
    public ArrayList<EventStatus> EventStatus = new ArrayList<>();      // parsing

    /**
     * INDEX_OBJECT fills one object instead of a list. AlarmInput.3 matches with group 1
     * AlarmInput and group 2 3, because \\w also matches digits, and "3" is the SerializedName of
     * field is3 in AlarmInput.
     */
    @FieldCgi(regex = "^(AlarmInput).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
    public AlarmInput AlarmInput;                                       // parsing
    @FieldCgi(regex = "^(AlarmOutput).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
    public AlarmOutput AlarmOutput;                                     // parsing
    @FieldCgi(regex = "^(AudioOutput).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
    public AudioOutput AudioOutput;                                     // parsing
    /**
     * Keys such as SystemEvent.PowerOn fit the same two-group pattern; the second group matches
     * the name of a SystemEvent field.
     */
    @FieldCgi(regex = "^(SystemEvent).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
    public SystemEvent SystemEvent;                                     // parsing

    /**
     * The only top-level field with no FieldCgi annotation.
     */
    public String ChangedConfigURI;

    /**
     * Element of the POSEvent list; POS is the int field that the list's index setting names.
     */
    @ClassCgi
    public static class POSEvent extends BaseModel {
        public int POS;
        public boolean KeywordMatch;
    }

    /**
     * Element of the ChannelEvent list; Channel is the field named by the list's index, and the
     * boolean names line up with the third group of a channel key.
     */
    @ClassCgi
    public static class ChannelEvent extends BaseModel {
        public int Channel;                             // parsing
        public boolean AudioDetection;                  // parsing
        public boolean Connected;                       // parsing
        public boolean DefocusDetection;                // parsing
        public boolean FaceDetection;                   // parsing
        public boolean LowFps;                          // parsing
        public boolean MotionDetection;                 // parsing
        public boolean NetworkCameraConnect;            // parsing
        public boolean NetworkAlarmInput;               // parsing
        public boolean SDFull;                          // parsing
        public boolean SDFail;                          // parsing
        public boolean ShockDetection;                  // parsing
        public boolean Tampering;                       // parsing
        public boolean AMDStart;                        // parsing
        public boolean TemperatureChangeDetection;      // parsing
        /**
         * This regex has only two groups, the number last. TemperatureChangeDetectionRegions.1
         * yields 1, which is the SerializedName of the one field in
         * TemperatureChangeDetectionRegion.
         */
        @FieldCgi(regex = "^(TemperatureChangeDetectionRegions).([0-9]+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public TemperatureChangeDetectionRegion TemperatureChangeDetectionRegions;
        public boolean Tracking;                        // parsing
        public boolean Videoloss;                       // parsing

        /**
         * Matches keys like VideoAnalytics.Passing, whose second group names one of the five flags
         * in VideoAnalytics.
         */
        @FieldCgi(regex = "^(VideoAnalytics).(\\w+)", type = FieldCgi.TYPE.INDEX_OBJECT, value = "\\.")
        public VideoAnalytics VideoAnalytics;           // parsing

        @ClassCgi
        public static class VideoAnalytics extends BaseModel {
            public boolean Appearing;                   // parsing
            public boolean Disappearing;                // parsing
            public boolean Entering;                    // parsing
            public boolean Exiting;                     // parsing
            public boolean Passing;                     // parsing
        }

        /**
         * Only region 1 has a field; Gson maps the JSON key "1" onto is1.
         */
        @ClassCgi
        public static class TemperatureChangeDetectionRegion extends BaseModel {
            @SerializedName("1")
            public boolean is1;
        }
    }

    /**
     * Element of the EventStatus list, keyed by the EventName string rather than a number. Source
     * wraps the channel and Data wraps the State flag as nested objects.
     */
    @ClassCgi
    public static class EventStatus extends BaseModel {
        public String EventName;                // parsing
        public Source Source;                   // parsing
        public String Time;                     // parsing
        public Data Data;                       // parsing
        public boolean KeywordMatch;

        public static class Source extends BaseModel {
            public int Channel;     //parsing
        }

        public static class Data extends BaseModel {
            public boolean State;                    // parsing
        }
    }

    /**
     * Sixteen numbered inputs. Gson maps JSON keys "1" through "16" onto is1 through is16, and by
     * default skips names with no matching field, so a key "17" sets nothing here.
     */
    @ClassCgi
    public static class AlarmInput extends BaseModel {
        @SerializedName("1")
        public boolean is1;
        @SerializedName("2")
        public boolean is2;
        @SerializedName("3")
        public boolean is3;
        @SerializedName("4")
        public boolean is4;
        @SerializedName("5")
        public boolean is5;
        @SerializedName("6")
        public boolean is6;
        @SerializedName("7")
        public boolean is7;
        @SerializedName("8")
        public boolean is8;
        @SerializedName("9")
        public boolean is9;
        @SerializedName("10")
        public boolean is10;
        @SerializedName("11")
        public boolean is11;
        @SerializedName("12")
        public boolean is12;
        @SerializedName("13")
        public boolean is13;
        @SerializedName("14")
        public boolean is14;
        @SerializedName("15")
        public boolean is15;
        @SerializedName("16")
        public boolean is16;
    }

    /**
     * Same sixteen-slot layout as AlarmInput, for outputs 1 to 16.
     */
    @ClassCgi
    public static class AlarmOutput extends BaseModel {
        @SerializedName("1")
        public boolean is1;
        @SerializedName("2")
        public boolean is2;
        @SerializedName("3")
        public boolean is3;
        @SerializedName("4")
        public boolean is4;
        @SerializedName("5")
        public boolean is5;
        @SerializedName("6")
        public boolean is6;
        @SerializedName("7")
        public boolean is7;
        @SerializedName("8")
        public boolean is8;
        @SerializedName("9")
        public boolean is9;
        @SerializedName("10")
        public boolean is10;
        @SerializedName("11")
        public boolean is11;
        @SerializedName("12")
        public boolean is12;
        @SerializedName("13")
        public boolean is13;
        @SerializedName("14")
        public boolean is14;
        @SerializedName("15")
        public boolean is15;
        @SerializedName("16")
        public boolean is16;
    }

    /**
     * Same sixteen-slot layout again, for audio outputs 1 to 16.
     */
    @ClassCgi
    public static class AudioOutput extends BaseModel {
        @SerializedName("1")
        public boolean is1;
        @SerializedName("2")
        public boolean is2;
        @SerializedName("3")
        public boolean is3;
        @SerializedName("4")
        public boolean is4;
        @SerializedName("5")
        public boolean is5;
        @SerializedName("6")
        public boolean is6;
        @SerializedName("7")
        public boolean is7;
        @SerializedName("8")
        public boolean is8;
        @SerializedName("9")
        public boolean is9;
        @SerializedName("10")
        public boolean is10;
        @SerializedName("11")
        public boolean is11;
        @SerializedName("12")
        public boolean is12;
        @SerializedName("13")
        public boolean is13;
        @SerializedName("14")
        public boolean is14;
        @SerializedName("15")
        public boolean is15;
        @SerializedName("16")
        public boolean is16;
    }

    /**
     * One boolean per system event, plus InternalHDDConnect and Network objects for numbered
     * sub-slots and a list of RAID entries.
     */
    @ClassCgi
    public static class SystemEvent extends BaseModel {
        public boolean AMDLoadFail;                                         // parsing
        public boolean AdminLogin;                                          // parsing
        public boolean AlarmReset;                                          // parsing
        public boolean Backup;                                              // parsing
        public boolean BatteryFail;                                         // parsing
        public boolean BeingUpdate;                                         // parsing
        public boolean CPUFanError;                                         // parsing
        public boolean ConfigChange;                                        // parsing
        public boolean ConfigRestore;                                       // parsing
        public boolean DSPDisplayStart;                                     // parsing
        public boolean DSPVASystemStart;                                    // parsing
        public boolean DualSMPSFail;                                        // parsing
        public boolean EndofFrame;                                          // parsing
        public boolean FWUpdate;                                            // parsing
        public boolean FactoryReset;                                        // parsing
        public boolean HDDFail;                                             // parsing
        public boolean HDDFull;                                             // parsing
        public boolean HDDNone;                                             // parsing
        /**
         * An object rather than a boolean; it holds slot 1 only, under SerializedName "1".
         */
        public InternalHDDConnect InternalHDDConnect;                       // parsing
        public boolean InternalHDDErase;                                    // parsing
        public boolean LeftFanError;                                        // parsing
        /**
         * Four numbered network slots, "1" to "4", mapped through SerializedName.
         */
        public Network Network;                                             // parsing
        public boolean NetCamTrafficOverFlow;                               // parsing
        public boolean NewFWAvailable;                                      // parsing
        public boolean OverwriteDecoding;                                   // parsing
        public boolean PasswordChange;                                      // parsing
        public boolean PowerOn;                                             // parsing
        public boolean PowerReboot;                                         // parsing
        public boolean RAIDDeviceAdd;                                       // parsing
        public boolean RAIDRecordRestriction;                               // parsing
        public boolean RecordFiltering;                                     // parsing
        public boolean RecordFrameDrop;                                     // parsing
        public boolean Recording;                                           // parsing
        public boolean RecordingError;                                      // parsing
        public boolean RightFanError;                                       // parsing
        public boolean TimeChange;                                          // parsing
        public boolean USBHDDConnect;                                       // parsing
        public boolean iSCSIDisconnect;                                     // parsing
        /**
         * Starts as an empty list, so a fresh instance has zero RAID entries instead of null.
         * Unlike the top-level lists, it carries no FieldCgi annotation.
         */
        public ArrayList<RAIDEvent> RAIDEvents = new ArrayList<>();   // parsing

        /**
         * One RAID array, numbered by the int RAID, with flags for building, rebuild, degrade,
         * setup and failure states.
         */
        @ClassCgi
        public static class RAIDEvent extends BaseModel {
            public int RAID;                    // parsing
            public boolean RAIDBuilding;        // parsing
            public boolean RAIDBuildFail;       // parsing
            public boolean RAIDBuildCancel;     // parsing
            public boolean RAIDDegrade;         // parsing
            public boolean RAIDEnable;          // parsing
            public boolean RAIDFail;            // parsing
            public boolean RAIDRebuildStart;    // parsing
            public boolean RAIDRebuildFail;     // parsing
            public boolean RAIDSetup;           // parsing
        }

        @ClassCgi
        public static class InternalHDDConnect extends BaseModel {
            @SerializedName("1")
            public boolean is1;
        }

        @ClassCgi
        public static class Network extends BaseModel {
            @SerializedName("1")
            public boolean is1;
            @SerializedName("2")
            public boolean is2;
            @SerializedName("3")
            public boolean is3;
            @SerializedName("4")
            public boolean is4;
        }
    }
}
