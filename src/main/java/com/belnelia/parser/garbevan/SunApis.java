/*
 * Maps each camera settings area to the HTTP address that reaches it and to the model class its
 * response belongs to. Each constant is built from a TypeCgi value, a TypeSubMenu value and a
 * Class, which the constructor stores once when the enum class is initialized. getPath fills a
 * fixed address template with the host and the cgi path, then builds a query string from the
 * submenu text and any text the caller supplies, while getModel returns the stored class. Both
 * methods implement BaseApi, so a caller can hold any constant as a BaseApi, build its request
 * address and look up its model without knowing which entry it has. Besides the template, the
 * constants hold only the three stored values, so the address depends solely on those values and
 * the arguments passed to getPath.
 */
package com.belnelia.parser.garbevan;

import com.belnelia.parser.base.BaseApi;
import com.belnelia.parser.garbevan.model.GarbevanResult;
import com.belnelia.parser.garbevan.model.eventstatus.GarbevanEventStatusEventStatus;
import com.belnelia.parser.garbevan.model.eventstatus.unused.GarbevanEventStatusEventScheme;
import com.belnelia.parser.garbevan.model.eventstatus.unused.GarbevanEventStatusEventStatusSchema;
import com.belnelia.parser.garbevan.model.eventstatus.unused.GarbevanEventStatusMetadataSchema;
import com.belnelia.parser.garbevan.model.eventstatus.unused.GarbevanEventStatusPushNotification;
import com.belnelia.parser.garbevan.model.io.GarbevanIOAlarmOutput;
import com.belnelia.parser.garbevan.model.io.unused.GarbevanIOAlarmReset;
import com.belnelia.parser.garbevan.model.io.unused.GarbevanIOAux;
import com.belnelia.parser.garbevan.model.io.unused.GarbevanIOUserInput;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaAudioInput;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaAudioOutput;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaCameraConnection;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaCameraDiscovry;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaCameraPasswordChange;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaCameraRegister;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaEqSettings;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaMediaOptions;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaVideoCodecInfo;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaVideoOptions;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaVideoOutput;
import com.belnelia.parser.garbevan.model.media.unused.GarbevanMediaWiseStream;
import com.belnelia.parser.garbevan.model.network.GarbevanNetworkInterface;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkBandwidth;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkBonjour;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkDhcpClients;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkDns;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkDynamicDns;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkHttp;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkHttps;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkMts;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkMulticastSetup;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkPortConf;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkQos;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkRtsp;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkSnmp;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkSnmpTrap;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkStandbyDeviceinfo;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkSvnp;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkSvp;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkTutk;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkUpnpDiscovery;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkWifi;
import com.belnelia.parser.garbevan.model.network.unused.GarbevanNetworkZeroConf;
import com.belnelia.parser.garbevan.model.ptzconfig.GarbevanPtzConfigPreset;
import com.belnelia.parser.garbevan.model.ptzconfig.GarbevanPtzConfigPtzMode;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigAutorun;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigGroup;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigHome;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPresetImageConfig;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPresetVideoAnalysis;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPresetVideoAnalysis2;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPtLimits;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPtzProtocol;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigPtzSettings;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigSwing;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigTour;
import com.belnelia.parser.garbevan.model.ptzconfig.unused.GarbevanPtzConfigTrace;
import com.belnelia.parser.garbevan.model.ptzcontrol.GarbevanPtzControlQuery;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlAUX;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlAbsolute;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlAreazoom;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlContinuous;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlDigitalAutotracking;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlGroup;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlHome;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlMove;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlPreset;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlRelative;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlStop;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlSwing;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlTour;
import com.belnelia.parser.garbevan.model.ptzcontrol.unused.GarbevanPtzControlTrace;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataResult;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataSearch;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataStatus;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingOverlapped;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingStorage;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAdditionalPassword;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemFirmwareUpdate;
import com.belnelia.parser.garbevan.model.unused.eventactions.GarbevanEventActionsComplexaction;
import com.belnelia.parser.garbevan.model.unused.eventactions.GarbevanEventActionsSmtp;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesAudioOutfiles;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesAudioOutfilesSchedule;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesHandover;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesHandover2;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesInternalHandoverCalibration;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesRules;
import com.belnelia.parser.garbevan.model.unused.eventrules.GarbevanEventRulesScheduler;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesAlarminput;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesAudioDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesAudioanAlysis;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesAutotracking;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesBoxTemperatureDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesBoxTemperatureDetectionOptions;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesDefcousDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesFaceDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesFogDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesGSensor;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesHeatmap;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesNetworkAlarminput;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesNetworkDisconnect;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesPeoplecount;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesQueueManagementSetup;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesSamples;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesShockDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesSourceOptions;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesTamperingDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesTemperatureChangeDetection;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesTemperatureChangeDetectionOptions;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesTimer;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesVideoanAlysis;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesVideoanAlysis2;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesVideoloss;
import com.belnelia.parser.garbevan.model.unused.eventsources.GarbevanEventSourcesWiperHousingDetection;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageAutoImageAlignment;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageCamera;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageFisheyeLens;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageFisheyeSetup;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageFlip;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageFocus;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImageAlignment;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImageEnhancements;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImageEnhancements2;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImageOptions;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImagePreset;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImagePreset2;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageImagePresetSchedule;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageIrled;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageMultiImageOsd;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageMultiLineOsd;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageOverlay;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImagePrivacy;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImagePtr;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImagePtrzUsage;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageSmartCodec;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageSpottemperatureReading;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageSsdr;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageThermalPaletteSetting;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageThermalPalettesettingOptions;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageViewModes;
import com.belnelia.parser.garbevan.model.unused.image.GarbevanImageWhiteBalance;
import com.belnelia.parser.garbevan.model.unused.opensdk.GarbevanOpensdkApps;
import com.belnelia.parser.garbevan.model.unused.opensdk.GarbevanOpensdkAppstatus;
import com.belnelia.parser.garbevan.model.unused.opensdk.GarbevanOpensdkDebug;
import com.belnelia.parser.garbevan.model.unused.opensdk.GarbevanOpensdkManifest;

/**
 * Constants are grouped by TypeCgi under short header comments. Java derives ordinal() and the
 * order of values() from declaration order, so inserting or moving a constant shifts those for
 * every later one, and renaming a constant changes what valueOf accepts. The address built by
 * getPath depends only on the two type values, never on the constant's name or position.
 */
public enum SunApis implements BaseApi {

	// Media
	MEDIA_VIDEOSOURCE(TypeCgi.MEDIA, TypeSubMenu.VIDEOSOURCE, GarbevanMediaVideoSource.class),
	/**
	 * Every media constant pairs TypeCgi.MEDIA with a different TypeSubMenu, so no two media
	 * entries build the same address. The third argument decides only what getModel returns and
	 * plays no part in the address, so swapping a model class here leaves the request unchanged.
	 */
	MEDIA_VIDEOOUTPUT(TypeCgi.MEDIA, TypeSubMenu.VIDEOOUTPUT, GarbevanMediaVideoOutput.class),
	MEDIA_VIDEOPROFILE(TypeCgi.MEDIA, TypeSubMenu.VIDEOPROFILE, GarbevanMediaVideoProfile.class),
	MEDIA_VIDEOPROFILEPOLICY(TypeCgi.MEDIA, TypeSubMenu.VIDEOPROFILEPOLICY, GarbevanMediaVideoProfilePolicy.class),
	MEDIA_AUDIOINPUT(TypeCgi.MEDIA, TypeSubMenu.AUDIOINPUT, GarbevanMediaAudioInput.class),
	MEDIA_AUDIOOUTPUT(TypeCgi.MEDIA, TypeSubMenu.AUDIOOUTPUT, GarbevanMediaAudioOutput.class),
	MEDIA_STREAMURI(TypeCgi.MEDIA, TypeSubMenu.STREAMURI, GarbevanMediaStreamUri.class),
	MEDIA_SESSIONKEY(TypeCgi.MEDIA, TypeSubMenu.SESSIONKEY, GarbevanMediaSessionKey.class),
	MEDIA_VIDEOCODECINFO(TypeCgi.MEDIA, TypeSubMenu.VIDEOCODECINFO, GarbevanMediaVideoCodecInfo.class),
	MEDIA_WISESTREAM(TypeCgi.MEDIA, TypeSubMenu.WISESTREAM, GarbevanMediaWiseStream.class),
	MEDIA_CAMERAPASSWORDCHANGE(TypeCgi.MEDIA, TypeSubMenu.CAMERAPASSWORDCHANGE, GarbevanMediaCameraPasswordChange.class),
	MEDIA_MEDIAOPTIONS(TypeCgi.MEDIA, TypeSubMenu.MEDIAOPTIONS, GarbevanMediaMediaOptions.class),
	MEDIA_VIDEOOPTIONS(TypeCgi.MEDIA, TypeSubMenu.VIDEOOPTIONS, GarbevanMediaVideoOptions.class),
	MEDIA_EQSETTINGS(TypeCgi.MEDIA, TypeSubMenu.EQSETTINGS, GarbevanMediaEqSettings.class),
	MEDIA_CAMERAREGISTER(TypeCgi.MEDIA, TypeSubMenu.CAMERAREGISTER, GarbevanMediaCameraRegister.class),
	MEDIA_CAMERADISCOVRY(TypeCgi.MEDIA, TypeSubMenu.CAMERADISCOVRY, GarbevanMediaCameraDiscovry.class),
	MEDIA_CAMERACONNECTION(TypeCgi.MEDIA, TypeSubMenu.CAMERACONNECTION, GarbevanMediaCameraConnection.class),

	// System
	SYSTEM_DEVICEINFO(TypeCgi.SYSTEM, TypeSubMenu.DEVICEINFO, GarbevanSystemDeviceInfo.class),
	/**
	 * Under TypeCgi.SYSTEM, the address for an entry such as SYSTEM_DATE is the template filled
	 * with the host and SYSTEM's path. It is followed by '?' and DATE's path, but only when that
	 * submenu path is non-null.
	 */
	SYSTEM_DATE(TypeCgi.SYSTEM, TypeSubMenu.DATE, GarbevanSystemDate.class),
	SYSTEM_FIRMWAREUPDATE(TypeCgi.SYSTEM, TypeSubMenu.FIRMWAREUPDATE, GarbevanSystemFirmwareUpdate.class),
	/**
	 * SYSTEM_HIDDEN passes the same TypeCgi, TypeSubMenu and model class as SYSTEM_FIRMWAREUPDATE.
	 * Both constants therefore return equal results from getPath and getModel for the same
	 * arguments, and they differ only in name and ordinal.
	 */
	SYSTEM_HIDDEN(TypeCgi.SYSTEM, TypeSubMenu.FIRMWAREUPDATE, GarbevanSystemFirmwareUpdate.class),

	// Security
	SECURITY_USERS(TypeCgi.SECURITY, TypeSubMenu.USERS, GarbevanSecurityUsers.class),
	/**
	 * Security entries share TypeCgi.SECURITY and use a distinct submenu each.
	 * SECURITY_AUTHORITY's model class is spelled GarbevanSecurityAuthrity, so any code that names
	 * that class directly must use that spelling rather than the constant's.
	 */
	SECURITY_USERGROUPS(TypeCgi.SECURITY, TypeSubMenu.USERGROUPS, GarbevanSecurityUserGroups.class),
	SECURITY_AUTHORITY(TypeCgi.SECURITY, TypeSubMenu.AUTHORITY, GarbevanSecurityAuthrity.class),
	SECURITY_ADDITIONALPASSWORD(TypeCgi.SECURITY, TypeSubMenu.ADDITIONALPASSWORD, GarbevanSecurityAdditionalPassword.class),

	// Recording
	RECORDING_STORAGE(TypeCgi.RECORDING, TypeSubMenu.STORAGE, GarbevanRecordingStorage.class),
	/**
	 * Recording entries use TypeCgi.RECORDING. STORAGE, OVERLAPPED, CALENDARSEARCH and TIMELINE
	 * each get their own submenu, and therefore their own address.
	 */
	RECORDING_OVERLAPPED(TypeCgi.RECORDING, TypeSubMenu.OVERLAPPED, GarbevanRecordingOverlapped.class),
	RECORDING_CALENDARSEARCH(TypeCgi.RECORDING, TypeSubMenu.CALENDARSEARCH, GarbevanRecordingCalendarSearch.class),
	RECORDING_TIMELINE(TypeCgi.RECORDING, TypeSubMenu.TIMELINE, GarbevanRecordingTimeline.class),
	RECORDING_METADATASEARCH(TypeCgi.RECORDING, TypeSubMenu.METADATASEARCH, GarbevanRecordingMetadataSearch.class),
	/**
	 * RECORDING_METADATARESULT, and RECORDING_METADATASTATUS on the next line, reuse
	 * TypeSubMenu.METADATASEARCH. All three metadata constants therefore produce identical
	 * addresses for the same host and obj. They differ only in the class getModel returns, so any
	 * difference between the requests they stand for must come from the obj text passed to
	 * getPath.
	 */
	RECORDING_METADATARESULT(TypeCgi.RECORDING, TypeSubMenu.METADATASEARCH, GarbevanRecordingMetadataResult.class),
	/**
	 * Changing TypeSubMenu.METADATASEARCH's path alters the address of all three metadata
	 * constants at once.
	 */
	RECORDING_METADATASTATUS(TypeCgi.RECORDING, TypeSubMenu.METADATASEARCH, GarbevanRecordingMetadataStatus.class),

	// ptzcontrol
	PTZCONTROL_ABSOLUTE(TypeCgi.PTZCONTROL, TypeSubMenu.ABSOLUTE, GarbevanPtzControlAbsolute.class),
	/**
	 * Several ptzcontrol submenus, namely PRESET, SWING, GROUP, TOUR, TRACE and HOME, appear again
	 * in the ptzconfig group. Those pairs share the query part of the address, but their cgi path
	 * comes from a different TypeCgi value. A change to one of those shared TypeSubMenu values
	 * therefore affects both groups.
	 */
	PTZCONTROL_RELATIVE(TypeCgi.PTZCONTROL, TypeSubMenu.RELATIVE, GarbevanPtzControlRelative.class),
	PTZCONTROL_CONTINUOUS(TypeCgi.PTZCONTROL, TypeSubMenu.CONTINUOUS, GarbevanPtzControlContinuous.class),
	PTZCONTROL_QUERY(TypeCgi.PTZCONTROL, TypeSubMenu.QUERY, GarbevanPtzControlQuery.class),
	PTZCONTROL_PRESET(TypeCgi.PTZCONTROL, TypeSubMenu.PRESET, GarbevanPtzControlPreset.class),
	PTZCONTROL_SWING(TypeCgi.PTZCONTROL, TypeSubMenu.SWING, GarbevanPtzControlSwing.class),
	PTZCONTROL_GROUP(TypeCgi.PTZCONTROL, TypeSubMenu.GROUP, GarbevanPtzControlGroup.class),
	PTZCONTROL_TOUR(TypeCgi.PTZCONTROL, TypeSubMenu.TOUR, GarbevanPtzControlTour.class),
	PTZCONTROL_TRACE(TypeCgi.PTZCONTROL, TypeSubMenu.TRACE, GarbevanPtzControlTrace.class),
	PTZCONTROL_HOME(TypeCgi.PTZCONTROL, TypeSubMenu.HOME, GarbevanPtzControlHome.class),
	PTZCONTROL_AREAZOOM(TypeCgi.PTZCONTROL, TypeSubMenu.AREAZOOM, GarbevanPtzControlAreazoom.class),
	PTZCONTROL_STOP(TypeCgi.PTZCONTROL, TypeSubMenu.STOP, GarbevanPtzControlStop.class),
	PTZCONTROL_MOVE(TypeCgi.PTZCONTROL, TypeSubMenu.MOVE, GarbevanPtzControlMove.class),
	PTZCONTROL_AUX(TypeCgi.PTZCONTROL, TypeSubMenu.AUX, GarbevanPtzControlAUX.class),
	PTZCONTROL_DIGITALAUTOTRACKING(TypeCgi.PTZCONTROL, TypeSubMenu.DIGITALAUTOTRACKING, GarbevanPtzControlDigitalAutotracking.class),

	// ptzconfig
	PTZCONFIG_SWING(TypeCgi.PTZCONFIG, TypeSubMenu.SWING, GarbevanPtzConfigSwing.class),
	/**
	 * PTZCONFIG_GROUP and its neighbours reuse submenus from the ptzcontrol group. Only
	 * TypeCgi.PTZCONFIG's path keeps their addresses apart from PTZCONTROL_GROUP and the like, and
	 * each pair also maps to a different model class.
	 */
	PTZCONFIG_GROUP(TypeCgi.PTZCONFIG, TypeSubMenu.GROUP, GarbevanPtzConfigGroup.class),
	PTZCONFIG_TOUR(TypeCgi.PTZCONFIG, TypeSubMenu.TOUR, GarbevanPtzConfigTour.class),
	PTZCONFIG_TRACE(TypeCgi.PTZCONFIG, TypeSubMenu.TRACE, GarbevanPtzConfigTrace.class),
	PTZCONFIG_AUTORUN(TypeCgi.PTZCONFIG, TypeSubMenu.AUTORUN, GarbevanPtzConfigAutorun.class),

	/**
	 * This is a ptzcontrol entry, although it sits among the ptzconfig ones. It builds the same
	 * URL as PTZCONTROL_MOVE, because both use PTZCONTROL with MOVE, but it returns GarbevanResult
	 * as its model.
	 */
	PTZCONTROL_RESULT(TypeCgi.PTZCONTROL, TypeSubMenu.MOVE, GarbevanResult.class),
	/**
	 * After the PTZCONTROL_RESULT entry above, the ptzconfig entries resume. PTZCONFIG_PRESET
	 * pairs with PTZCONTROL_PRESET in the same way the other shared submenus do.
	 */
	PTZCONFIG_HOME(TypeCgi.PTZCONFIG, TypeSubMenu.HOME, GarbevanPtzConfigHome.class),
	PTZCONFIG_PRESET(TypeCgi.PTZCONFIG, TypeSubMenu.PRESET, GarbevanPtzConfigPreset.class),
	PTZCONFIG_PRESETIMAGECONFIG(TypeCgi.PTZCONFIG, TypeSubMenu.PRESETIMAGECONFIG, GarbevanPtzConfigPresetImageConfig.class),
	PTZCONFIG_PRESETVIDEOANALYSIS(TypeCgi.PTZCONFIG, TypeSubMenu.PRESETVIDEOANALYSIS, GarbevanPtzConfigPresetVideoAnalysis.class),
	PTZCONFIG_PRESETVIDEOANALYSIS2(TypeCgi.PTZCONFIG, TypeSubMenu.PRESETVIDEOANALYSIS2, GarbevanPtzConfigPresetVideoAnalysis2.class),
	PTZCONFIG_PTZSETTINGS(TypeCgi.PTZCONFIG, TypeSubMenu.PTZSETTINGS, GarbevanPtzConfigPtzSettings.class),
	PTZCONFIG_PTLIMITS(TypeCgi.PTZCONFIG, TypeSubMenu.PTLIMITS, GarbevanPtzConfigPtLimits.class),
	PTZCONFIG_PTZPROTOCOL(TypeCgi.PTZCONFIG, TypeSubMenu.PTZPROTOCOL, GarbevanPtzConfigPtzProtocol.class),
	/**
	 * PTZMODE appears only here among the shown constants, so its address is unique in this enum.
	 */
	PTZCONFIG_PTZMODE(TypeCgi.PTZCONFIG, TypeSubMenu.PTZMODE, GarbevanPtzConfigPtzMode.class),

	//opensdk
	OPENSDK_APPS(TypeCgi.OPENSDK, TypeSubMenu.APPS, GarbevanOpensdkApps.class),
	/**
	 * The opensdk entries use TypeCgi.OPENSDK with four distinct submenus. Nothing else in the
	 * enum distinguishes them, because the constructor is the same for every group.
	 */
	OPENSDK_APPSTATUS(TypeCgi.OPENSDK, TypeSubMenu.APPSTATUS, GarbevanOpensdkAppstatus.class),
	OPENSDK_MANIFEST(TypeCgi.OPENSDK, TypeSubMenu.MANIFEST, GarbevanOpensdkManifest.class),
	OPENSDK_DEBUG(TypeCgi.OPENSDK, TypeSubMenu.DEBUG, GarbevanOpensdkDebug.class),

	//network
	NETWORK_INTERFACE(TypeCgi.NETWORK, TypeSubMenu.INTERFACE, GarbevanNetworkInterface.class),
	/**
	 * Every network constant uses TypeCgi.NETWORK with a submenu not repeated within the group.
	 * The address for each is therefore set entirely by its own TypeSubMenu path, plus whatever
	 * obj text the caller adds.
	 */
	NETWORK_DNS(TypeCgi.NETWORK, TypeSubMenu.DNS, GarbevanNetworkDns.class),
	NETWORK_DYNAMICDNS(TypeCgi.NETWORK, TypeSubMenu.DYNAMICDNS, GarbevanNetworkDynamicDns.class),
	NETWORK_BONJOUR(TypeCgi.NETWORK, TypeSubMenu.BONJOUR, GarbevanNetworkBonjour.class),
	NETWORK_UPNPDISCOVERY(TypeCgi.NETWORK, TypeSubMenu.UPNPDISCOVERY, GarbevanNetworkUpnpDiscovery.class),
	NETWORK_ZEROCONF(TypeCgi.NETWORK, TypeSubMenu.ZEROCONF, GarbevanNetworkZeroConf.class),
	NETWORK_SNMP(TypeCgi.NETWORK, TypeSubMenu.SNMP, GarbevanNetworkSnmp.class),
	NETWORK_SNMPTRAP(TypeCgi.NETWORK, TypeSubMenu.SNMPTRAP, GarbevanNetworkSnmpTrap.class),
	NETWORK_QOS(TypeCgi.NETWORK, TypeSubMenu.QOS, GarbevanNetworkQos.class),
	NETWORK_HTTP(TypeCgi.NETWORK, TypeSubMenu.HTTP, GarbevanNetworkHttp.class),
	NETWORK_HTTPS(TypeCgi.NETWORK, TypeSubMenu.HTTPS, GarbevanNetworkHttps.class),
	NETWORK_RTSP(TypeCgi.NETWORK, TypeSubMenu.RTSP, GarbevanNetworkRtsp.class),
	NETWORK_SVNP(TypeCgi.NETWORK, TypeSubMenu.SVNP, GarbevanNetworkSvnp.class),
	NETWORK_SVP(TypeCgi.NETWORK, TypeSubMenu.SVP, GarbevanNetworkSvp.class),
	NETWORK_BANDWIDTH(TypeCgi.NETWORK, TypeSubMenu.BANDWIDTH, GarbevanNetworkBandwidth.class),
	NETWORK_MULTICASTSETUP(TypeCgi.NETWORK, TypeSubMenu.MULTICASTSETUP, GarbevanNetworkMulticastSetup.class),
	NETWORK_PORTCONF(TypeCgi.NETWORK, TypeSubMenu.PORTCONF, GarbevanNetworkPortConf.class),
	NETWORK_STANDBYDEVICEINFO(TypeCgi.NETWORK, TypeSubMenu.STANDBYDEVICEINFO, GarbevanNetworkStandbyDeviceinfo.class),
	NETWORK_TUTK(TypeCgi.NETWORK, TypeSubMenu.TUTK, GarbevanNetworkTutk.class),
	NETWORK_MTS(TypeCgi.NETWORK, TypeSubMenu.MTS, GarbevanNetworkMts.class),
	NETWORK_WIFI(TypeCgi.NETWORK, TypeSubMenu.WIFI, GarbevanNetworkWifi.class),
	NETWORK_DHCPCLIENTS(TypeCgi.NETWORK, TypeSubMenu.DHCPCLIENTS, GarbevanNetworkDhcpClients.class),

	//io
	IO_ALARMOUTPUT(TypeCgi.IO, TypeSubMenu.ALARMOUTPUT, GarbevanIOAlarmOutput.class),
	/**
	 * IO_AUX uses TypeSubMenu.AUX, the same submenu as PTZCONTROL_AUX. Because the cgi differs,
	 * the two build different addresses, and they return different model classes.
	 */
	IO_AUX(TypeCgi.IO, TypeSubMenu.AUX, GarbevanIOAux.class),
	IO_USERINPUT(TypeCgi.IO, TypeSubMenu.USERINPUT, GarbevanIOUserInput.class),
	IO_ALARMRESET(TypeCgi.IO, TypeSubMenu.ALARMRESET, GarbevanIOAlarmReset.class),

	//image
	IMAGE_CAMERA(TypeCgi.IMAGE, TypeSubMenu.CAMERA, GarbevanImageCamera.class),
	/**
	 * Image entries all use TypeCgi.IMAGE, and each one has a distinct submenu. The extra space
	 * after the opening parenthesis on some of the following lines has no effect on the arguments.
	 */
	IMAGE_WHITEBALANCE(TypeCgi.IMAGE, TypeSubMenu.WHITEBALANCE, GarbevanImageWhiteBalance.class),
	IMAGE_IMAGEENHANCEMENTS(TypeCgi.IMAGE, TypeSubMenu.IMAGEENHANCEMENTS, GarbevanImageImageEnhancements.class),
	IMAGE_IMAGEENHANCEMENTS2(TypeCgi.IMAGE, TypeSubMenu.IMAGEENHANCEMENTS2, GarbevanImageImageEnhancements2.class),
	IMAGE_IRLED(TypeCgi.IMAGE, TypeSubMenu.IRLED, GarbevanImageIrled.class),
	IMAGE_FLIP( TypeCgi.IMAGE, TypeSubMenu.FLIP, GarbevanImageFlip.class),
	IMAGE_SSDR( TypeCgi.IMAGE, TypeSubMenu.SSDR, GarbevanImageSsdr.class),
	IMAGE_FOCUS( TypeCgi.IMAGE, TypeSubMenu.FOCUS, GarbevanImageFocus.class),
	IMAGE_OVERLAY( TypeCgi.IMAGE, TypeSubMenu.OVERLAY, GarbevanImageOverlay.class),
	IMAGE_MULTILINEOSD( TypeCgi.IMAGE, TypeSubMenu.MULTILINEOSD, GarbevanImageMultiLineOsd.class),
	IMAGE_MULTIIMAGEOSD( TypeCgi.IMAGE, TypeSubMenu.MULTIIMAGEOSD, GarbevanImageMultiImageOsd.class),
	IMAGE_SMARTCODEC( TypeCgi.IMAGE, TypeSubMenu.SMARTCODEC, GarbevanImageSmartCodec.class),
	IMAGE_PRIVACY( TypeCgi.IMAGE, TypeSubMenu.PRIVACY, GarbevanImagePrivacy.class),
	IMAGE_FISHEYELENS( TypeCgi.IMAGE, TypeSubMenu.FISHEYELENS, GarbevanImageFisheyeLens.class),
	IMAGE_FISHEYESETUP( TypeCgi.IMAGE, TypeSubMenu.FISHEYESETUP, GarbevanImageFisheyeSetup.class),
	IMAGE_VIEWMODES( TypeCgi.IMAGE, TypeSubMenu.VIEWMODES, GarbevanImageViewModes.class),
	IMAGE_IMAGEPRESET( TypeCgi.IMAGE, TypeSubMenu.IMAGEPRESET, GarbevanImageImagePreset.class),
	IMAGE_IMAGEPRESET2( TypeCgi.IMAGE, TypeSubMenu.IMAGEPRESET2, GarbevanImageImagePreset2.class),
	IMAGE_IMAGEALIGNMENT( TypeCgi.IMAGE, TypeSubMenu.IMAGEALIGNMENT, GarbevanImageImageAlignment.class),
	IMAGE_IMAGEOPTIONS( TypeCgi.IMAGE, TypeSubMenu.IMAGEOPTIONS, GarbevanImageImageOptions.class),
	IMAGE_PTR( TypeCgi.IMAGE, TypeSubMenu.PTR, GarbevanImagePtr.class),
	IMAGE_PTRZUSAGE( TypeCgi.IMAGE, TypeSubMenu.PTRZUSAGE, GarbevanImagePtrzUsage.class),
	IMAGE_AUTOIMAGEALIGNMENT( TypeCgi.IMAGE, TypeSubMenu.AUTOIMAGEALIGNMENT, GarbevanImageAutoImageAlignment.class),
	IMAGE_IMAGEPRESETSCHEDULE( TypeCgi.IMAGE, TypeSubMenu.IMAGEPRESETSCHEDULE, GarbevanImageImagePresetSchedule.class),
	IMAGE_THERMALPALETTESETTING( TypeCgi.IMAGE, TypeSubMenu.THERMALPALETTESETTING, GarbevanImageThermalPaletteSetting.class),
	IMAGE_THERMALPALETTESETTINGOPTIONS( TypeCgi.IMAGE, TypeSubMenu.THERMALPALETTESETTINGOPTIONS, GarbevanImageThermalPalettesettingOptions.class),
	IMAGE_SPOTTEMPERATUREREADING( TypeCgi.IMAGE, TypeSubMenu.SPOTTEMPERATUREREADING, GarbevanImageSpottemperatureReading.class),

	//eventsources
	EVENTSOURCES_VIDEOANALYSIS(TypeCgi.EVENTSOURCES, TypeSubMenu.VIDEOANALYSIS, GarbevanEventSourcesVideoanAlysis.class),
	/**
	 * Event-source entries all use TypeCgi.EVENTSOURCES, and each has a distinct submenu. Some
	 * model class names are spelled differently from their constants, such as
	 * GarbevanEventSourcesVideoanAlysis2 here, and must be referenced as written.
	 */
	EVENTSOURCES_VIDEOANALYSIS2(TypeCgi.EVENTSOURCES, TypeSubMenu.VIDEOANALYSIS2, GarbevanEventSourcesVideoanAlysis2.class),
	EVENTSOURCES_AUDIOANALYSIS(TypeCgi.EVENTSOURCES, TypeSubMenu.AUDIOANALYSIS, GarbevanEventSourcesAudioanAlysis.class),
	EVENTSOURCES_FOGDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.FOGDETECTION, GarbevanEventSourcesFogDetection.class),
	EVENTSOURCES_FACEDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.FACEDETECTION, GarbevanEventSourcesFaceDetection.class),
	EVENTSOURCES_TAMPERINGDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.TAMPERINGDETECTION, GarbevanEventSourcesTamperingDetection.class),
	EVENTSOURCES_AUDIODETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.AUDIODETECTION, GarbevanEventSourcesAudioDetection.class),
	EVENTSOURCES_VIDEOLOSS( TypeCgi.EVENTSOURCES, TypeSubMenu.VIDEOLOSS, GarbevanEventSourcesVideoloss.class),
	EVENTSOURCES_AUTOTRACKING( TypeCgi.EVENTSOURCES, TypeSubMenu.AUTOTRACKING, GarbevanEventSourcesAutotracking.class),
	EVENTSOURCES_TIMER( TypeCgi.EVENTSOURCES, TypeSubMenu.TIMER, GarbevanEventSourcesTimer.class),
	EVENTSOURCES_ALARMINPUT( TypeCgi.EVENTSOURCES, TypeSubMenu.ALARMINPUT, GarbevanEventSourcesAlarminput.class),
	EVENTSOURCES_NETWORKALARMINPUT( TypeCgi.EVENTSOURCES, TypeSubMenu.NETWORKALARMINPUT, GarbevanEventSourcesNetworkAlarminput.class),
	EVENTSOURCES_NETWORKDISCONNECT( TypeCgi.EVENTSOURCES, TypeSubMenu.NETWORKDISCONNECT, GarbevanEventSourcesNetworkDisconnect.class),
	EVENTSOURCES_DEFCOUSDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.DEFCOUSDETECTION, GarbevanEventSourcesDefcousDetection.class),
	EVENTSOURCES_PEOPLECOUNT( TypeCgi.EVENTSOURCES, TypeSubMenu.PEOPLECOUNT, GarbevanEventSourcesPeoplecount.class),
	EVENTSOURCES_HEATMAP( TypeCgi.EVENTSOURCES, TypeSubMenu.HEATMAP, GarbevanEventSourcesHeatmap.class),
	EVENTSOURCES_SOURCEOPTIONS( TypeCgi.EVENTSOURCES, TypeSubMenu.SOURCEOPTIONS, GarbevanEventSourcesSourceOptions.class),
	EVENTSOURCES_SAMPLES( TypeCgi.EVENTSOURCES, TypeSubMenu.SAMPLES, GarbevanEventSourcesSamples.class),
	EVENTSOURCES_QUEUEMANAGEMENTSETUP( TypeCgi.EVENTSOURCES, TypeSubMenu.QUEUEMANAGEMENTSETUP, GarbevanEventSourcesQueueManagementSetup.class),
	EVENTSOURCES_GSENSOR( TypeCgi.EVENTSOURCES, TypeSubMenu.GSENSOR, GarbevanEventSourcesGSensor.class),
	EVENTSOURCES_TEMPERATURECHANGEDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.TEMPERATURECHANGEDETECTION, GarbevanEventSourcesTemperatureChangeDetection.class),
	/**
	 * Paired entries such as this one and EVENTSOURCES_TEMPERATURECHANGEDETECTION differ only in
	 * submenu and model. Each is therefore a separate request, not a variant of the same address.
	 */
	EVENTSOURCES_TEMPERATURECHANGEDETECTIONOPTIONS( TypeCgi.EVENTSOURCES, TypeSubMenu.TEMPERATURECHANGEDETECTIONOPTIONS, GarbevanEventSourcesTemperatureChangeDetectionOptions.class),
	EVENTSOURCES_SHOCKDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.SHOCKDETECTION, GarbevanEventSourcesShockDetection.class),
	EVENTSOURCES_WIPERHOUSINGDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.WIPERHOUSINGDETECTION, GarbevanEventSourcesWiperHousingDetection.class),
	EVENTSOURCES_BOXTEMPERATUREDETECTION( TypeCgi.EVENTSOURCES, TypeSubMenu.BOXTEMPERATUREDETECTION, GarbevanEventSourcesBoxTemperatureDetection.class),
	EVENTSOURCES_BOXTEMPERATUREDETECTIONOPTIONS( TypeCgi.EVENTSOURCES, TypeSubMenu.BOXTEMPERATUREDETECTIONOPTIONS, GarbevanEventSourcesBoxTemperatureDetectionOptions.class),

	//eventactions
	EVENTACTIONS_SMTP(TypeCgi.EVENTACTIONS, TypeSubMenu.SMTP, GarbevanEventActionsSmtp.class),
	/**
	 * The event-action group has two entries, each with its own submenu under
	 * TypeCgi.EVENTACTIONS.
	 */
	EVENTACTIONS_COMPLEXACTION(TypeCgi.EVENTACTIONS, TypeSubMenu.COMPLEXACTION, GarbevanEventActionsComplexaction.class),

	//eventrules
	EVENTRULES_RULES(TypeCgi.EVENTRULES, TypeSubMenu.RULES, GarbevanEventRulesRules.class),
	/**
	 * Event-rule entries use TypeCgi.EVENTRULES with distinct submenus. HANDOVER and HANDOVER2 are
	 * separate TypeSubMenu values, so they build different addresses.
	 */
	EVENTRULES_HANDOVER(TypeCgi.EVENTRULES, TypeSubMenu.HANDOVER, GarbevanEventRulesHandover.class),
	EVENTRULES_SCHEDULER(TypeCgi.EVENTRULES, TypeSubMenu.SCHEDULER, GarbevanEventRulesScheduler.class),
	EVENTRULES_HANDOVER2(TypeCgi.EVENTRULES, TypeSubMenu.HANDOVER2, GarbevanEventRulesHandover2.class),
	EVENTRULES_AUDIOOUTFILES(TypeCgi.EVENTRULES, TypeSubMenu.AUDIOOUTFILES, GarbevanEventRulesAudioOutfiles.class),
	EVENTRULES_AUDIOOUTFILESSCHEDULE( TypeCgi.EVENTRULES, TypeSubMenu.AUDIOOUTFILESSCHEDULE, GarbevanEventRulesAudioOutfilesSchedule.class),
	EVENTRULES_INTERNALHANDOVERCALIBRATION(TypeCgi.EVENTRULES, TypeSubMenu.INTERNALHANDOVERCALIBRATION, GarbevanEventRulesInternalHandoverCalibration.class),

	//eventstatus
	EVENTSTATUS_EVENTSTATUS(TypeCgi.EVENTSTATUS, TypeSubMenu.EVENTSTATUS, GarbevanEventStatusEventStatus.class),
	/**
	 * Event-status entries use TypeCgi.EVENTSTATUS. EVENTSTATUS_EVENTSTATUS pairs that cgi with a
	 * submenu of the same name, and the address still includes both parts.
	 */
	EVENTSTATUS_PUSHNOTIFICATION(TypeCgi.EVENTSTATUS, TypeSubMenu.PUSHNOTIFICATION, GarbevanEventStatusPushNotification.class),
	EVENTSTATUS_EVENTSCHEME(TypeCgi.EVENTSTATUS, TypeSubMenu.EVENTSCHEME, GarbevanEventStatusEventScheme.class),
	EVENTSTATUS_METADATASCHEMA(TypeCgi.EVENTSTATUS, TypeSubMenu.METADATASCHEMA, GarbevanEventStatusMetadataSchema.class),
	/**
	 * The semicolon ending this constant closes the list of constants. Any new constant must be
	 * added before it, and the fields and methods of the enum must follow it.
	 */
	EVENTSTATUS_EVENTSTATUSSCHEMA(TypeCgi.EVENTSTATUS, TypeSubMenu.EVENTSTATUSSCHEMA, GarbevanEventStatusEventStatusSchema.class);

	/**
	 * SCHEMA is a format string with two %s slots. The first receives the host and the second
	 * receives typeCgi.getPath(), and getPath fills them in that order. It is an instance field,
	 * but every constant's copy refers to the same literal text.
	 */
	private final String SCHEMA = "http://%s/stw-cgi/%s";
	/**
	 * typeCgi supplies the path segment that goes into the second slot of SCHEMA. It is assigned
	 * only in the constructor.
	 */
	private TypeCgi typeCgi;
	/**
	 * typeCommand supplies the optional first part of the query string. When its getPath() returns
	 * null, the address has no submenu part.
	 */
	private TypeSubMenu typeCommand;
	/**
	 * model is the class handed back by getModel. It is stored as a raw Class and returned
	 * unchanged, and the enum never creates instances of it.
	 */
	private Class model;


	/**
	 * Java calls this constructor once per constant while the enum class initializes, so the three
	 * fields are fixed before any caller can reach a constant. It stores its arguments without
	 * checking them.
	 */
	SunApis(final TypeCgi typeCgi, final TypeSubMenu typeCommand,
			final Class model) {
		this.typeCgi = typeCgi;
		this.typeCommand = typeCommand;
		this.model = model;
	}

	/**
	 * Returns the class given as the third constructor argument. For RECORDING_METADATARESULT this
	 * is GarbevanRecordingMetadataResult, even though its address is the same as
	 * RECORDING_METADATASEARCH's.
	 */
	@Override
	public Class getModel() {
		return model;
	}

	/**
	 * This form passes a null obj, so it adds no query values. It still adds the submenu query
	 * when the entry has one.
	 */
	@Override
	public String getPath(String host) {
		// Delegating to the two-argument form keeps address building in one method, so any change
		// to getPath(host, obj) applies to both forms.
		return getPath(host, null);
	}

	/**
	 * The address is built in three stages: the template with host and cgi path, then the optional
	 * submenu query, then the optional obj text. As an example, let the cgi path be C, the submenu
	 * path S and obj.toString() Q. With both S and Q present, the result is the filled template
	 * followed by "?S&Q". With S null it ends in "?Q", with obj null it ends in "?S", and with
	 * both absent it has no query at all.
	 */
	@Override
	public String getPath(String host, Object obj) {
		// This flag records whether a '?' has already been written. The obj step relies on it to
		// pick its separator, so that the address never contains two '?' characters.
		boolean includeQueryPath = false;
		// The builder is local to each call, so concurrent calls on the same constant do not share
		// partial addresses.
		final StringBuilder sb = new StringBuilder();
		// String.format substitutes the host and cgi path into SCHEMA as they are given. The %s
		// conversion turns a null host into the text "null" and adds no encoding, so host must
		// already be a valid host, optionally with a port.
		sb.append(String.format(SCHEMA, host, typeCgi.getPath()));
		// The submenu path is read twice, once for this test and once for the append. The code
		// therefore relies on TypeSubMenu.getPath() returning the same value on both calls.
		if (typeCommand.getPath() != null) {
			sb.append("?");
			// The submenu text is appended as it stands. Any key=value formatting it needs must
			// already be part of the TypeSubMenu path.
			sb.append(typeCommand.getPath());
			includeQueryPath = true;
		}
		// A non-null obj is appended as query text, after '?' or, when the submenu already opened
		// the query string, after '&'.
		if (obj != null) {
			sb.append(includeQueryPath ? "&" : "?");
			sb.append(obj.toString());
		}
		// The result is a new String on every call, and the method keeps no cached addresses.
		// Repeated calls with equal arguments produce equal text as long as obj.toString() does
		// not change.
		return sb.toString();
	}
}
