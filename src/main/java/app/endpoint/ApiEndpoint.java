/*
 * Maps each named device request to a path, the model class its response is read into, and a
 * content type that is either "application/json" or null. Entries under /stw-cgi/ cover
 * attribute-tree lookups and query-string view, check and control actions. Entries under
 * /cgi-bin/sdk/ form a second family whose content type is null throughout. Callers pick a
 * constant, then read getPath for the request string and getModelClass for the parse target.
 * Several paths end in an open parameter, slash or question mark and need a value appended before
 * use.
 */
package app.endpoint;

import android.graphics.Bitmap;

import com.belnelia.parser.attr.model.AllAttributes;
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.attr.model.CgiPTZSupport;
import com.belnelia.parser.attr.model.CgiRecording;
import com.belnelia.parser.attr.model.CgiSystem;
import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiBasicSdkAdmin;
import com.belnelia.parser.cgi.model.CgiBasicSdkGroup;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiResult;
import com.belnelia.parser.cgi.model.CgiSearchSdkCalendar;
import com.belnelia.parser.cgi.model.CgiSearchSdkOverlapCount;
import com.belnelia.parser.cgi.model.CgiSearchSdkTimeline;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;
import com.belnelia.parser.garbevan.model.GarbevanResult;
import com.belnelia.parser.garbevan.model.eventstatus.GarbevanEventStatusEventStatus;
import com.belnelia.parser.garbevan.model.io.GarbevanIOAlarmOutput;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.network.GarbevanNetworkInterface;
import com.belnelia.parser.garbevan.model.ptzconfig.GarbevanPtzConfigPreset;
import com.belnelia.parser.garbevan.model.ptzconfig.GarbevanPtzConfigPtzMode;
import com.belnelia.parser.garbevan.model.ptzcontrol.GarbevanPtzControlQuery;
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo;
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy;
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
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo;

/**
 * Declaration order fixes ordinal() and values(), so inserting a constant anywhere but the end
 * shifts every later ordinal.
 */
public enum ApiEndpoint {
    /**
     * The attributes.cgi tree paths have no query string and a null content type; the model
     * nesting follows the path, e.g. .../PTZSupport/Support maps to CgiPTZSupport.Support.
     */
    attribute("/stw-cgi/attributes.cgi/attributes", AllAttributes.class, null),
    attributePTZ("/stw-cgi/attributes.cgi/attributes/PTZSupport", CgiPTZSupport.class, null),
    attributePTZSupport("/stw-cgi/attributes.cgi/attributes/PTZSupport/Support", CgiPTZSupport.Support.class, null),
    /**
     * The trailing slash leaves the last segment open and getPath returns it as is, so the caller
     * appends what follows; the entry above without the slash maps to the enclosing Support class.
     */
    attributePTZSupportChannel("/stw-cgi/attributes.cgi/attributes/PTZSupport/Support/", CgiPTZSupport.Support.Channel.class, null),
    attributeIMG("/stw-cgi/attributes.cgi/attributes/Image/Support", CgiImage.Support.class, null),
    attributeIMGChannel("/stw-cgi/attributes.cgi/attributes/Image/Support/", CgiImage.Support.Channel.class, null),
    attributeMedia("/stw-cgi/attributes.cgi/attributes/Media/Support", CgiMedia.Support.class, null),
    attributeMediaChannel("/stw-cgi/attributes.cgi/attributes/Media/Support/", CgiMedia.Support.Channel.class, null),
    attributeIO("/stw-cgi/attributes.cgi/attributes/IO", CgiIO.class, null),
    attributeANPR("/stw-cgi/attributes.cgi/attributes/IO/Support/ANPR", CgiIO.Support.class, null),
    attributeRecordingSupport("/stw-cgi/attributes.cgi/attributes/Recording/Support/", CgiRecording.Support.class, null),
    /**
     * Reads straight into Integer rather than a model class, as does channelExpansionLimit, while
     * systemLimit maps the whole Limit node.
     */
    maxChannel("/stw-cgi/attributes.cgi/attributes/System/Limit/MaxChannel", Integer.class, null),
    channelExpansionLimit("/stw-cgi/attributes.cgi/attributes/System/Limit/ChannelExpansionLimit", Integer.class, null),
    systemLimit("/stw-cgi/attributes.cgi/attributes/System/Limit/", CgiSystem.Limit.class, null),
    /**
     * Shares its model with alertlist, which uses eventstatus.cgi instead of the attributes tree.
     */
    eventstatus("/stw-cgi/attributes.cgi/eventstatus/eventstatus", GarbevanEventStatusEventStatus.class, null ),
    /**
     * Fully qualified because the imported CgiRecording is a different class with the same simple
     * name; timeline below uses recording.cgi and its own model.
     */
    eventType("/stw-cgi/attributes.cgi/recording/timeline", com.belnelia.parser.attr.unused.model.CgiRecording.Timeline.class, null ),

    /**
     * From here on, /stw-cgi/ entries are query strings with msubmenu and action parameters; only
     * snapshot, the POS metadata entries, alertlist and simpleFocus keep a null content type.
     */
    networkInterface( "/stw-cgi/network.cgi?msubmenu=interface&action=view", GarbevanNetworkInterface.class, "application/json"),
    streamuri("/stw-cgi/media.cgi?msubmenu=streamuri&action=view", GarbevanMediaStreamUri.class, "application/json" ),
    sessionkey("/stw-cgi/media.cgi?msubmenu=sessionkey&action=view", GarbevanMediaSessionKey.class ,"application/json" ),
    videoprofilepolicy("/stw-cgi/media.cgi?msubmenu=videoprofilepolicy&action=view", GarbevanMediaVideoProfilePolicy.class ,"application/json" ),
    videosourceinfo("/stw-cgi/media.cgi?msubmenu=videosource&action=view", GarbevanMediaVideoSource.class, "application/json" ),
    profileList("/stw-cgi/media.cgi?msubmenu=videoprofile&action=view", GarbevanMediaVideoProfile.class, "application/json" ),
    deviceinfo( "/stw-cgi/system.cgi?msubmenu=deviceinfo&action=view", GarbevanSystemDeviceInfo.class, "application/json"),
    dateTimeSetting("/stw-cgi/system.cgi?msubmenu=date&action=view", GarbevanSystemDate.class, "application/json"),

    userinfo( "/stw-cgi/security.cgi?msubmenu=users&action=view", GarbevanSecurityUsers.class, "application/json"),
    additionalPasswordSetting("/stw-cgi/security.cgi?msubmenu=additionalpassword&action=view", GarbevanSecurityAdditionalPassword.class ,"application/json"),

    /**
     * Same base as ptzMode, but sent without the empty Channel= parameter that ptzMode carries.
     */
    ptzModeNwc( "/stw-cgi/ptzconfig.cgi?msubmenu=ptzmode&action=view", GarbevanPtzConfigPtzMode.class, "application/json" ),
    ptzMode( "/stw-cgi/ptzconfig.cgi?msubmenu=ptzmode&action=view&Channel=", GarbevanPtzConfigPtzMode.class, "application/json" ),
    preset("/stw-cgi/ptzconfig.cgi?msubmenu=preset&action=view&Channel=", GarbevanPtzConfigPreset.class, "application/json" ),
    /**
     * panTiltZoom and excutePreset parse into the generic GarbevanResult, and stopPtzControl into
     * GarbevanPtzControlQuery; all three end in Channel= with no value.
     */
    panTiltZoom("/stw-cgi/ptzcontrol.cgi?msubmenu=continuous&action=control&Channel=", GarbevanResult.class, "application/json" ),
    stopPtzControl("/stw-cgi/ptzcontrol.cgi?msubmenu=stop&action=control&OperationType=All&Channel=", GarbevanPtzControlQuery.class, "application/json" ),
    excutePreset("/stw-cgi/ptzcontrol.cgi?msubmenu=preset&action=control&Channel=", GarbevanResult.class, "application/json" ),
    /**
     * No Channel parameter is included, so any further parameter goes after a leading & because
     * the query string is already open.
     */
    areazoom("/stw-cgi/ptzcontrol.cgi?msubmenu=areazoom&action=control", GarbevanResult.class, "application/json" ),

    /**
     * The only entry whose model class is an Android Bitmap; its content type is null.
     */
    snapshot("/stw-cgi/video.cgi?msubmenu=snapshot&action=view", Bitmap.class, null),
    overlapped("/stw-cgi/recording.cgi?msubmenu=overlapped&action=view", GarbevanRecordingOverlapped.class, "application/json" ),
    calendarsearch("/stw-cgi/recording.cgi?msubmenu=calendarsearch&action=view", GarbevanRecordingCalendarSearch.class, "application/json" ),
    timeline("/stw-cgi/recording.cgi?msubmenu=timeline&action=view", GarbevanRecordingTimeline.class, "application/json" ),
    storage("/stw-cgi/recording.cgi?msubmenu=storage&action=view", GarbevanRecordingStorage.class, "application/json" ),
    storageinfo("/stw-cgi/system.cgi?msubmenu=storageinfo&action=view", GarbevanSystemStorageInfo.class, "application/json" ),

    /**
     * Sends Mode=Start and parses GarbevanRecordingMetadataSearch; the three entries below end in
     * SearchToken= so a token is appended, and cancelPOSSearchToken has a null model class.
     */
    getPOSSearchToken("/stw-cgi/recording.cgi?msubmenu=metadata&action=control&Mode=Start&MetadataType=POS", GarbevanRecordingMetadataSearch.class,  null ),
    cancelPOSSearchToken("/stw-cgi/recording.cgi?msubmenu=metadata&action=control&Mode=Cancel&SearchToken=", null,  null ),
    viewMetadataResult("/stw-cgi/recording.cgi?msubmenu=metadata&action=view&Type=Results&SearchToken=", GarbevanRecordingMetadataResult.class,  null ),
    viewMetadataStatus("/stw-cgi/recording.cgi?msubmenu=metadata&action=view&Type=Status&SearchToken=", GarbevanRecordingMetadataStatus.class,  null ),

    alertlist("/stw-cgi/eventstatus.cgi?msubmenu=eventstatus&action=check", GarbevanEventStatusEventStatus.class, null ),

    alarmoutlist("/stw-cgi/io.cgi?msubmenu=alarmoutput&action=view", GarbevanIOAlarmOutput.class, "application/json" ),
    /**
     * Ends in "AlarmOutput." so the rest of that parameter name and its value follow getPath.
     */
    alarmout("/stw-cgi/io.cgi?msubmenu=alarmoutput&action=control&AlarmOutput.", GarbevanResult.class, "application/json" ),
    simpleFocus("/stw-cgi/image.cgi?msubmenu=focus&action=control&Mode=SimpleFocus&Channel=", GarbevanResult.class, null ),

    groupinfo("/stw-cgi/security.cgi?msubmenu=usergroups&action=view", GarbevanSecurityUserGroups.class, "application/json" ),
    authority("/stw-cgi/security.cgi?msubmenu=authority&action=view", GarbevanSecurityAuthrity.class, "application/json" ),

    /**
     * JSON content type but a null model class, so getModelClass returns null here.
     */
    fisheyesetup( "/stw-cgi/image.cgi?msubmenu=fisheyesetup&action=view", null, "application/json"),

    /**
     * The three firmware entries differ only in action (view, check, and control with
     * DownloadFromServer=True) and share one model.
     */
    firmwareupdate("/stw-cgi/system.cgi?msubmenu=firmwareupdate&action=view", GarbevanSystemFirmwareUpdate.class, "application/json"),
    firmwareupdateCheck("/stw-cgi/system.cgi?msubmenu=firmwareupdate&action=check", GarbevanSystemFirmwareUpdate.class, "application/json"),
    firmwareupdateControl("/stw-cgi/system.cgi?msubmenu=firmwareupdate&action=control&DownloadFromServer=True", GarbevanSystemFirmwareUpdate.class, "application/json"),

    /**
     * Passes ClientType=Mobile, as attributeLite does; attributeLite reaches AllAttributes through
     * a query string instead of the attributes tree.
     */
    connectionInfo("/stw-cgi/system.cgi?msubmenu=connectioninfo&action=view&ClientType=Mobile", GarbevanConnectionInfo.class, "application/json"),
    /**
     * Ends in a lowercase channel=, unlike the Channel= used elsewhere; the case is sent as
     * written.
     */
    profilePolicy("/stw-cgi/media.cgi?msubmenu=policy&action=view&channel=", GarbevanProfilePolicy.class, "application/json"),

    attributeLite("/stw-cgi/attributes.cgi?ClientType=Mobile", AllAttributes.class, "application/json"),

    /**
     * cgiDvrGroup ends in index=, and cgiDvrPtzControl and cgiDvrZoomControl end in ch=, each
     * needing a value appended.
     */
    cgiDvrAccess("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=access&action=view" , CgiBasicSdkAccess.class, null),
    cgiDvrAdmin("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=admin&action=view" , CgiBasicSdkAdmin.class, null),
    cgiDvrUser( "/cgi-bin/sdk/basic_sdk.cgi?msubmenu=user&action=view" , CgiBasicSdkUser.class, null),
    cgiDvrGroup( "/cgi-bin/sdk/basic_sdk.cgi?msubmenu=group&action=view&index=", CgiBasicSdkGroup.class, null),
    cgiDvrCamera( "/cgi-bin/sdk/device.cgi?msubmenu=camera&action=view&ch=all", CgiDeviceCamera.class, null),
    cgiDvrProfile("/cgi-bin/sdk/device.cgi?msubmenu=profile&action=view&ch=all" , CgiDeviceProfile.class, null),
    cgiDvrSysinfo("/cgi-bin/sdk/system.cgi?msubmenu=sysinfo&action=view", CgiSystemSysInfo.class, null),
    cgiDvrMobilesession("/cgi-bin/sdk/system.cgi?msubmenu=mobilesession", CgiSystemMobileSession.class, null),
    cgiDvrCalendar("/cgi-bin/sdk/search_sdk.cgi?msubmenu=calendar&action=view", CgiSearchSdkCalendar.class, null),
    cgiDvrOverlapcount("/cgi-bin/sdk/search_sdk.cgi?msubmenu=overlapcount&action=view", CgiSearchSdkOverlapCount.class, null),
    cgiDvrTimeline("/cgi-bin/sdk/search_sdk.cgi?msubmenu=timeline&action=view", CgiSearchSdkTimeline.class, null),
    /**
     * Paths here are not unique: this entry and cgiDvrZoomControl share one string, as do
     * cgiDvrFocusControl and cgiDvrPtzStop, so a constant cannot be recovered from its path; the
     * last three have null models.
     */
    cgiDvrPtzControl("/cgi-bin/sdk/ptz.cgi?ch=", CgiResult.class, null),
    cgiDvrZoomControl("/cgi-bin/sdk/ptz.cgi?ch=", null, null),
    cgiDvrFocusControl("/cgi-bin/sdk/ptz.cgi?", null, null),
    cgiDvrPtzStop("/cgi-bin/sdk/ptz.cgi?", null, null)
    ;

    /**
     * Package-private, so code in app.endpoint reads these fields directly; only path and
     * modelClass have getters.
     */
    String path;
    /**
     * Raw Class, null for entries listed with no model.
     */
    Class modelClass;
    String contentType;

    ApiEndpoint(String path, Class modelClass, String contentType) {
        this.path = path;
        this.modelClass = modelClass;
        this.contentType = contentType;
    }

    /**
     * Returns null for cancelPOSSearchToken, fisheyesetup, cgiDvrZoomControl, cgiDvrFocusControl
     * and cgiDvrPtzStop, so a caller using it as a parse target gets null for these.
     */
    public Class getModelClass() {
        return modelClass;
    }

    /**
     * Returns the stored string unchanged, including any open trailing parameter, and with no host
     * prepended.
     */
    public String getPath() { return path; }
}
