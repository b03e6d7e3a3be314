/*
 * Models media settings as a tree of nested classes that all extend BaseModel and declare public
 * fields only, with no methods. The outer class holds one field per group, such as video profile,
 * stream URI or audio input. Each group holds operation fields (set, view, add/update, remove or
 * control) typed by its own nested classes. Those classes hold leaf fields typed DataInt,
 * DataEnum, DataBool, DataString or DataCsv. Where the wanted name cannot be spelled as a Java
 * identifier, a FieldXml annotation carries that name, and the field uses it with dots turned into
 * underscores.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

/**
 * Each field name is its type name in lowercase, for example setsynchronizationpoint for
 * SetSynchronizationPoint, so renaming a group type leaves its field name unchanged unless both
 * are edited.
 */
public class CgiMedia extends BaseModel {
	public AudioInput audioinput;
	public AudioOutput audiooutput;
    public MediaOptions mediaoptions;
    public Multicast multicast;
    public SetSynchronizationPoint setsynchronizationpoint;
    public StreamUri streamuri;
    public VideoCodecInfo videocodecinfo;
    public VideoOutput videooutput;
    public VideoProfile videoprofile;
    public VideoProfilePolicy videoprofilepolicy;
    public VideoSource videosource;
    public Wisestream wisestream;
	
	/**
	 * Nested class names such as Set and View repeat across groups, so code outside must qualify
	 * them by their group, as in VideoSource.Set versus VideoOutput.Set, or an import can pick up
	 * the wrong one.
	 */
	public static class VideoSource extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataInt Channel;
			public DataEnum SensorCaptureFrameRate;
		}
		
		public static class View extends BaseModel {
			public DataString VideoSourceToken;
		}
	}
	
	public static class VideoOutput extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataBool Enable;
			public DataEnum Type;
		}
		
		public static class View extends BaseModel {
			
		}
	}	
	
	/**
	 * Set holds Channel plus DefaultProfile, EventProfile and RecordProfile, all typed DataInt,
	 * and View declares no fields.
	 */
	public static class VideoProfilePolicy extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataInt Channel;
			public DataInt DefaultProfile;
			public DataInt EventProfile;
			public DataInt RecordProfile;
		}
		
		public static class View extends BaseModel {
			
		}
	}
	
	public static class VideoProfile extends BaseModel {
		/**
		 * The slash in add/update cannot appear in a Java identifier, so the field is named
		 * addUpdate and the annotation keeps the slash form.
		 */
		@FieldXml(name="add/update")
		public AddUpdate addUpdate;
		public Remove remove;
		public View view;
		
		/**
		 * Codec attributes come in two matching runs of ten, one under the H264 prefix and one
		 * under H265, with the same suffixes and types. Adding an attribute for both codecs
		 * therefore takes two fields and two annotations.
		 */
		public static class AddUpdate extends BaseModel {
			public DataCsv ATCEventType;
			public DataInt ATCLimit;
			public DataEnum ATCMode;
			public DataEnum ATCSensitivity;
			public DataEnum ATCTrigger;
			public DataBool AudioInputEnable;
			
			public DataInt Channel;
			public DataInt CompressionLevel;
			public DataString CropAreaCoordinate;
			public DataBool CropEncodingEnable;
			public DataEnum CropRatio;
			public DataEnum EncodingType;
			public DataInt FrameRate;
			
			/**
			 * MJPEG has only this one attribute, against ten each for H264 and H265.
			 */
			@FieldXml(name="MJPEG.PriorityType")
			public DataEnum MJPEG_PriorityType;
			
			/**
			 * The field name is the annotated name with each dot replaced by an underscore, so
			 * H264.BitrateControlType becomes H264_BitrateControlType. The annotation is needed
			 * because a dot cannot appear in an identifier.
			 */
			@FieldXml(name="H264.BitrateControlType")
			public DataEnum H264_BitrateControlType;
			@FieldXml(name="H264.DynamicFPSEnable")
			public DataBool H264_DynamicFPSEnable;
			@FieldXml(name="H264.DynamicGOVEnable")
			public DataBool H264_DynamicGOVEnable;
			@FieldXml(name="H264.DynamicGOVLength")
			public DataInt H264_DynamicGOVLength;
			@FieldXml(name="H264.EntropyCoding")
			public DataEnum H264_EntropyCoding;
			@FieldXml(name="H264.GOVLength")
			public DataInt H264_GOVLength;
			@FieldXml(name="H264.MinDynamicFPS")
			public DataInt H264_MinDynamicFPS;
			@FieldXml(name="H264.PriorityType")
			public DataEnum H264_PriorityType;
			@FieldXml(name="H264.Profile")
			public DataEnum H264_Profile;
			@FieldXml(name="H264.SmartCodecEnable")
			public DataBool H264_SmartCodecEnable;
			@FieldXml(name="H265.BitrateControlType")
			public DataEnum H265_BitrateControlType;
			@FieldXml(name="H265.DynamicFPSEnable")
			public DataBool H265_DynamicFPSEnable;
			@FieldXml(name="H265.DynamicGOVEnable")
			public DataBool H265_DynamicGOVEnable;
			@FieldXml(name="H265.DynamicGOVLength")
			public DataInt H265_DynamicGOVLength;
			@FieldXml(name="H265.EntropyCoding")
			public DataEnum H265_EntropyCoding;
			@FieldXml(name="H265.GOVLength")
			public DataInt H265_GOVLength;
			@FieldXml(name="H265.MinDynamicFPS")
			public DataInt H265_MinDynamicFPS;
			@FieldXml(name="H265.PriorityType")
			public DataEnum H265_PriorityType;
			@FieldXml(name="H265.Profile")
			public DataEnum H265_Profile;
			@FieldXml(name="H265.SmartCodecEnable")
			public DataBool H265_SmartCodecEnable;
			
			public DataBool IsDigitalPTZProfile;
			public DataBool IsFixedFrameRateProfile;
			public DataString Name;
			public DataInt Profile;
			public DataString RTPMulticastAddress;
			public DataBool RTPMulticastEnable;
			public DataInt RTPMulticastPort;
			public DataInt RTPMulticastTTL;
			public DataEnum Resolution;
			public DataEnum ViewModeType;
		}
		
		/**
		 * Holds only Channel and Profile, both also declared in AddUpdate with the same DataInt
		 * type.
		 */
		public static class Remove extends BaseModel {
			public DataInt Channel;
			public DataInt Profile;
		}
		
		public static class View extends BaseModel {
			/**
			 * Channel is DataCsv here, as in the View classes of AudioInput, AudioOutput and
			 * Wisestream, while MediaOptions.View and StreamUri.View type it DataInt.
			 */
			public DataCsv Channel;
			/**
			 * An identifier cannot hold '#' or dots, so the field drops the '#' segment and joins
			 * the rest with an underscore: Channel.#.Profile becomes Channel_Profile.
			 */
			@FieldXml(name="Channel.#.Profile")
			public DataCsv Channel_Profile;
			public DataBool IsFixedProfile;
			public DataInt MaxDynamicGOVLength;
			public DataInt MaxGOVLength;
			public DataInt MinGOVLength;
			public DataString ProfileToken;
		}
	}
	
	/**
	 * AudioInput.Set and AudioOutput.Set share Bitrate, Channel, Gain and Mode with the same
	 * types. They differ in EncodingType versus DecodingType, and only the input side has the
	 * noise-reduction, microphone and Source fields.
	 */
	public static class AudioInput extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataEnum Bitrate;
			public DataInt Channel;
			public DataEnum EncodingType;
			public DataInt Gain;
			public DataEnum Mode;
			public DataBool NoiseReduction;
			public DataInt NoiseReductionSensitivity;
			public DataBool PowerOnExternalMIC;
			public DataEnum Source;
		}
		
		public static class View extends BaseModel {
			public DataCsv Channel;
			public DataInt SampleRate;
		}
	}
	
	public static class AudioOutput extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataEnum Bitrate;
			public DataInt Channel;
			public DataEnum DecodingType;
			public DataBool Enable;
			public DataInt Gain;
			public DataEnum Mode;
		}
		
		public static class View extends BaseModel {
			public DataCsv Channel;
			public DataInt SampleRate;
		}
	}
	
	/**
	 * This group, like StreamUri and VideoCodecInfo, has only a view field, while Multicast and
	 * SetSynchronizationPoint have only a control field.
	 */
	public static class MediaOptions extends BaseModel {
		public View view;
		
		public static class View extends BaseModel {
			public DataInt Channel;
			public DataEnum CropRatio;
			public DataString MaxCropResolution;
			public DataString MinCropResolution;
			public DataEnum ViewModeType;
		}
	}
	
	/**
	 * Both Control classes type Profile as DataInt. This one pairs it with Mode as DataEnum, and
	 * SetSynchronizationPoint pairs it with Channel as DataInt.
	 */
	public static class Multicast extends BaseModel {
		public Control control;
		
		public static class Control extends BaseModel {
			public DataEnum Mode;
			public DataInt Profile;
		}
	}
	
	public static class SetSynchronizationPoint extends BaseModel {
		public Control control;
		
		public static class Control extends BaseModel {
			public DataInt Channel;
			public DataInt Profile;
		}
	}
	
	public static class StreamUri extends BaseModel {
		public View view;
		
		public static class View extends BaseModel {
			public DataInt Channel;
			public DataEnum MediaType;
			public DataEnum Mode;
			public DataInt OverlappedID;
			public DataInt Profile;
			public DataBool RTSPOverHTTP;
			public DataEnum StreamType;
			public DataEnum TransportProtocol;
			public DataString URI;
		}
	}
	
	public static class VideoCodecInfo extends BaseModel {
		public View view;
		
		/**
		 * Most fields carry names made of placeholder segments, grouped by the segment after the
		 * encoding type. General has 11 fields and Record has 8. Email has 2, and DigitalPTZ has 7
		 * with a ViewMode segment and 7 without.
		 */
		public static class View extends BaseModel {
			public DataEnum EncodingType;
			public DataInt Profile;
			public DataCsv ViewMode;
			
			/**
			 * The string literally contains the entity text &lt; and &gt;, not bare angle
			 * brackets, so any name comparison sees the escaped form. The field name drops the
			 * brackets and turns dots into underscores. For example,
			 * <EncodingType>.General.<Width>X<Height>.DefaultFPS becomes
			 * EncodingType_General_Width_X_Height_DefaultFPS, with the X kept as its own segment.
			 */
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.DefaultFPS")
			public DataInt EncodingType_General_Width_X_Height_DefaultFPS;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.IsTruncated")
			public DataEnum EncodingType_General_Width_X_Height_IsTruncated;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.MaxCBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_MaxCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.MaxVBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_MaxVBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.MinCBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_MinCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.MinVBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_MinVBRTargetBitrate;
			/**
			 * Width and Height also appear as attributes of their own, besides their role as
			 * placeholders in the name. This happens in General and in both DigitalPTZ runs, but
			 * not in Record or Email.
			 */
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.Width")
			public DataInt EncodingType_General_Width_X_Height_Width;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.DefaultCBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_DefaultCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.DefaultVBRTargetBitrate")
			public DataInt EncodingType_General_Width_X_Height_DefaultVBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.Height")
			public DataInt EncodingType_General_Width_X_Height_Height;
			@FieldXml(name="&lt;EncodingType&gt;.General.&lt;Width&gt;X&lt;Height&gt;.MaxFPS")
			public DataInt EncodingType_General_Width_X_Height_MaxFPS;
			
			/**
			 * Record repeats the General bitrate and frame-rate names but has no Width, Height or
			 * IsTruncated entries.
			 */
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.MinVBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_MinVBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.MinCBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_MinCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.MaxVBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_MaxVBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.DefaultCBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_DefaultCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.DefaultFPS")
			public DataInt EncodingType_Record_Width_X_Height_DefaultFPS;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.MaxCBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_MaxCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.DefaultVBRTargetBitrate")
			public DataInt EncodingType_Record_Width_X_Height_DefaultVBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.Record.&lt;Width&gt;X&lt;Height&gt;.MaxFPS")
			public DataInt EncodingType_Record_Width_X_Height_MaxFPS;
			
			@FieldXml(name="&lt;EncodingType&gt;.Email.&lt;Width&gt;X&lt;Height&gt;.DefaultFPS")
			public DataInt EncodingType_Email_Width_X_Height_DefaultFPS;
			@FieldXml(name="&lt;EncodingType&gt;.Email.&lt;Width&gt;X&lt;Height&gt;.MaxFPS")
			public DataInt EncodingType_Email_Width_X_Height_MaxFPS;
			
			/**
			 * Uses the '#' form seen in VideoProfile.View's Channel_Profile rather than the
			 * angle-bracket placeholders around it.
			 */
			@FieldXml(name="Channel.#.EncodingType")
			public DataEnum Channel_EncodingType;
			
			/**
			 * Sits directly under the encoding type with no resolution segment, unlike the
			 * DigitalPTZ size fields that follow.
			 */
			@FieldXml(name="&lt;EncodingType&gt;.IsDigitalPTZSupported")
			public DataBool EncodingType_IsDigitalPTZSupported;
			/**
			 * The ViewMode placeholder adds a segment between DigitalPTZ and the resolution. These
			 * seven suffixes are the same seven used by the run without it below.
			 */
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.DefaultCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_DefaultCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.DefaultFPS")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_DefaultFPS;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.Height")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_Height;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.MaxCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_MaxCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.MaxFPS")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_MaxFPS;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.MinCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_MinCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;ViewMode&gt;.&lt;Width&gt;X&lt;Height&gt;.Width")
			public DataInt EncodingType_DigitalPTZ_ViewMode_Width_X_Height_Width;
			
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.DefaultCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_DefaultCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.DefaultFPS")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_DefaultFPS;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.Height")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_Height;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.MaxCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_MaxCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.MaxFPS")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_MaxFPS;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.MinCBRTargetBitrate")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_MinCBRTargetBitrate;
			@FieldXml(name="&lt;EncodingType&gt;.DigitalPTZ.&lt;Width&gt;X&lt;Height&gt;.Width")
			public DataInt EncodingType_DigitalPTZ_Width_X_Height_Width;
		}
	}
	
	/**
	 * Set types Channel as DataInt beside a Mode enum, while View types Channel as DataCsv.
	 */
	public static class Wisestream extends BaseModel {
		public Set set;
		public View view;
		
		public static class View extends BaseModel {
			public DataCsv Channel;
		}
		
		public static class Set extends BaseModel {
			public DataInt Channel;
			public DataEnum Mode;
		}
	}
}
