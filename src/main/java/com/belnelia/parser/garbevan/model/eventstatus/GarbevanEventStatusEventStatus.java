/*
 * Model for an event status reply, marked INDEX_LIST with '=' as its ClassCgi value. Most fields
 * carry a FieldCgi regex matching the dotted keys they take. SystemEvent, VideoAnalytics and
 * TemperatureChangeDetectionRegions are single INDEX_OBJECT targets. POS, Channel and EventStatus
 * are INDEX_LIST lists whose index names a field of the element type. The numbered AlarmInput,
 * AlarmOutput, AudioOutput and Network lists use INDEX_LIST_VALUE elements made of an Index and a
 * Value. All lists start empty rather than null.
 */
package com.belnelia.parser.garbevan.model.eventstatus;

import com.google.gson.annotations.SerializedName;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

/**
 * EventStatus 모델
 * 'EVENT STATUS MONITORING' 스펙 파싱에 사용
 */
@ClassCgi( type = ClassCgi.TYPE.INDEX_LIST, value = "=" )
public class GarbevanEventStatusEventStatus  extends BaseModel {
	
	/**
	 * Carries no FieldCgi annotation, unlike the other top-level fields, so no regex is declared
	 * for it.
	 */
	public String ChangedConfigURI;
	
	/**
	 * For a key such as SystemEvent.HDDFull the regex captures SystemEvent and HDDFull; the field
	 * is one nested object rather than a list.
	 */
	@FieldCgi(type = FieldCgi.TYPE.INDEX_OBJECT, regex = "^(SystemEvent).(\\w+)", value = "\\.")
	public SystemEvent SystemEvent;

	@ClassCgi
	public static class SystemEvent extends BaseModel {
		public boolean	AMDLoadFail;
		public boolean	AdminLogin;
		public boolean	AlarmReset;
		public boolean	Backup;
		public boolean	BatteryFail;
		public boolean	BeingUpdate;
		public boolean	CPUFanError;
		public boolean	ConfigChange;
		public boolean	ConfigRestore;
		public boolean	DSPDisplayStart;
		public boolean	DSPVASystemStart;
		public boolean	DualSMPSFail;
		public boolean	EndofFrame;
		public boolean	FWUpdate;
		public boolean	FactoryReset;
		public boolean	HDDFail;
		public boolean	HDDFull;
		public boolean	HDDNone;
		
		@ClassCgi
		public static class InternalHDDConnect extends BaseModel{
			/**
			 * SerializedName maps the JSON key "1" onto is1, because "1" is not a valid Java
			 * identifier.
			 */
			@SerializedName(value = "1")
			public boolean is1;
		}
		public InternalHDDConnect InternalHDDConnect;
		
		public boolean	InternalHDDErase;
		public boolean	LeftFanError;
		public boolean	NetCamTrafficOverFlow;
		public boolean	NewFWAvailable;
		public boolean	OverwriteDecoding;
		public boolean	PasswordChange;
		public boolean	PowerOn;
		public boolean	PowerReboot;
		public boolean	RAIDDeviceAdd;
		public boolean	RAIDRecordRestriction;
	
		@ClassCgi
		public static class RAIDEvent extends BaseModel {
			public int	RAID;
			public boolean	RAIDBuildCancel;
			public boolean	RAIDBuildFail;
			public boolean	RAIDBuilding;
			public boolean	RAIDDegrade;
			public boolean	RAIDEnable;
			public boolean	RAIDFail;
			public boolean	RAIDRebuildFail;
			public boolean	RAIDRebuildStart;
			public boolean	RAIDSetup;
		}
		/**
		 * Uses the same regex as the enclosing SystemEvent field, with index naming the RAIDEnable
		 * flag instead of a numeric field.
		 */
		@FieldCgi(type = FieldCgi.TYPE.FIND_KEY_INDEX_LIST, regex = "^(SystemEvent).(\\w+)", value = "\\.", index = "RAIDEnable")
		public ArrayList<RAIDEvent> RAIDEvents = new ArrayList<>();

		public boolean	RecordFiltering;
		public boolean	RecordFrameDrop;
		public boolean	Recording;
		public boolean	RecordingError;
		public boolean	RightFanError;
		public boolean	TimeChange;
		public boolean	USBHDDConnect;
		public boolean	iSCSIDisconnect;
		
		@ClassCgi
		public static class Network extends BaseModel {
			public int Index;
			public boolean Value;
		}
		/**
		 * For a key such as Network.2 the regex captures Network and 2; each element pairs an int
		 * Index with a boolean Value.
		 */
		@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST_VALUE, regex = "^(Network).([0-9]+)", value = "\\.")
		public ArrayList<Network> Network = new ArrayList<>();
	}
	
	
	/**
	 * For a key such as POS.4.KeywordMatch the regex captures POS, 4 and KeywordMatch; index names
	 * the int POS field of the element.
	 */
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, regex = "^(POS).([0-9]+).(\\w+)", value = "\\.", index = "POS")
	public ArrayList<POSEvent> POSEvent = new ArrayList<>();
	
	@ClassCgi
	public static class POSEvent extends BaseModel{
		public int POS;
		public boolean	KeywordMatch;
	}

	/**
	 * For a key such as Channel.3.MotionDetection the regex captures Channel, 3 and
	 * MotionDetection; index names the int Channel field of ChannelEvent.
	 */
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.", index = "Channel")
	public ArrayList<ChannelEvent> ChannelEvent = new ArrayList<>();
	
	@ClassCgi
	public static class ChannelEvent extends BaseModel{
		public int Channel;
		
		public boolean	AMDStart;
		public boolean	AudioDetection;
		public boolean	Connected;
		public boolean	DefocusDetection;
		public boolean	FaceDetection;
		public boolean	LowFps;
		public boolean	MotionDetection;
		public boolean	NetworkAlarmInput;
		public boolean	NetworkCameraConnect;
		public boolean	SDFail;
		public boolean	SDFull;
		public boolean	ShockDetection;
		public boolean	Tampering;
		
		@ClassCgi
		public static class TemperatureChangeDetectionRegion extends BaseModel {
			/**
			 * Mapped from the key "1" through SerializedName, as with InternalHDDConnect.is1.
			 */
			@SerializedName(value = "1")
			public boolean is1;
		}
		/**
		 * For a key such as TemperatureChangeDetectionRegions.1 the numeric group is 1, the same
		 * name that is1 is mapped from.
		 */
		@FieldCgi(type = FieldCgi.TYPE.INDEX_OBJECT, regex = "^(TemperatureChangeDetectionRegions).([0-9]+)", value = "\\.")
		public TemperatureChangeDetectionRegion TemperatureChangeDetectionRegions;
		
		public boolean	TemperatureChangeDetection;
		public boolean	Tracking;
		
		@ClassCgi
		public static class VideoAnalytics extends BaseModel{
			public boolean	Appearing;
			public boolean	Disappearing;
			public boolean	Entering;
			public boolean	Exiting;
			public boolean	Passing;
		}
		/**
		 * For a key such as VideoAnalytics.Entering the regex captures VideoAnalytics and
		 * Entering, which matches one boolean field of the nested object.
		 */
		@FieldCgi(type = FieldCgi.TYPE.INDEX_OBJECT, regex = "^(VideoAnalytics).(\\w+)", value = "\\.")
		public VideoAnalytics VideoAnalytics;
		
		public boolean	Videoloss;
	}
	
	/**
	 * For a key such as AlarmInput.0 the regex captures AlarmInput and 0. AlarmOutput and
	 * AudioOutput below follow the same pattern with their own prefix.
	 */
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST_VALUE, regex = "^(AlarmInput).([0-9]+)", value = "\\.")
	public ArrayList<AlarmInput> AlarmInput = new ArrayList<>();

	@ClassCgi
	public static class AlarmInput extends BaseModel{
		public int Index;		
		
		public boolean Value;
	}
	
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST_VALUE, regex = "^(AlarmOutput).([0-9]+)", value = "\\.")
	public ArrayList<AlarmOutput> AlarmOutput = new ArrayList<>();
	
	@ClassCgi
	public static class AlarmOutput extends BaseModel{
		public int Index;		
		public boolean Value;
	}
	
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST_VALUE, regex = "^(AudioOutput).([0-9]+)", value = "\\.")
	public ArrayList<AudioOutput> AudioOutput = new ArrayList<>();
	
	@ClassCgi
	public static class AudioOutput extends BaseModel{
		public int Index;		
		public boolean Value;
	}
	
	/**
	 * The regex has only two groups, so EventStatus.MotionDetection captures EventStatus and
	 * MotionDetection. Here index names the String EventName field rather than a number.
	 */
	@FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, regex = "^(EventStatus).(\\w+)", value = "\\.", index = "EventName")
	public ArrayList<EventStatus> EventStatus = new ArrayList<>();
	
	@ClassCgi
	public static class EventStatus extends BaseModel{
		public String	EventName;
		public String	Time;
	
		/**
		 * Source and Data carry no ClassCgi annotation, unlike the other nested model types in
		 * this class.
		 */
		public static class Source extends BaseModel{
			public int Channel;
		}
		public Source Source;
		
		public static class Data extends BaseModel{
			public boolean	State;
		}
		
		public Data Data;
		
		public boolean KeywordMatch;
	}

	
}
