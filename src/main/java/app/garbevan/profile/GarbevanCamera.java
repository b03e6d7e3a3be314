/*
 * Adapts one camera family to the app's media operations using responses cached in the inherited
 * AttributeCache state, such as systemDate, securityUsers, attributes, the per-channel maps,
 * videoProfiles and profilePolicy. Network reads go through RequestChain with an ApiEndpoint, and
 * their parsed responses are reshaped into app models (alarm outputs, presets, profiles, speeds)
 * before they reach the caller's ResponseHandler. PTZ moves are handed to the shared
 * PtzCommandQueue. Most capability queries read a per-channel map first, fall back to the
 * attributes tree, and return false when neither has data. Profile lookups need fetchProfiles or
 * applyProfiles to fill session.profiles first, while setEnabled clears the cache so that it gets
 * loaded again.
 */
package app.garbevan.profile;

import android.content.Context;

import app.device3.ChannelListLoader;
import app.device3.DeviceInfoLoader;
import app.device3.PtzCommandQueue;
import app.device3.PtzSupportChecker;
import app.device3.PushMapper;
import app.device3.RecordingCalendarLoader;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.proxy.TimeUtils;

import cache.AttributeCache;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.attr.model.CgiRecording;
import com.belnelia.parser.garbevan.model.eventstatus.GarbevanEventStatusEventStatus;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.ptzconfig.GarbevanPtzConfigPreset;
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemFirmwareUpdate;

import device.Capability;
import device.DeviceType;
import device.ProfileType;

import model.AlarmOutputData;
import model.PresetInfo;
import model.ProfileInfo;
import model.TimelineData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Declares no fields of its own; every cached value it reads or resets is inherited.
 */
public class GarbevanCamera extends AttributeCache implements MediaOperations {

	public GarbevanCamera(Context context) {
		super(context);
	}

	@Override
	public boolean isLoggedIn() {
		// Reports the DSTEnable flag of the cached systemDate, so it is false until systemDate is
		// loaded and again after setEnabled clears it.
		if (systemDate!=null){
			return systemDate.DSTEnable;
		}
		return false;
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void notifyListeners(Object data) {
		dispatchToListeners(data);
	}

	@Override
	public void logEvent(String key, int channel, Object value) {
		storeAttribute(key, channel, value);
	}

	@Override
	public ProfileInfo getProfileInfo(PlaybackSession session){
        ProfileInfo info = null;
        try {
            // Returns the first profile whose key matches profileName ignoring case; a null list
            // or a null key throws inside the loop, is caught and gives null, as does no match.
            for (ProfileInfo temp : session.profiles) {
                if (temp.key.equalsIgnoreCase(session.profileName)) {
                    info = temp;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
		return info;
	}

	@Override
	public void fetchSettings(PlaybackSession session, final ResponseHandler handler) {
        // Each AlarmOutput entry becomes one AlarmOutputData with its index and value, in response
        // order; a null handler means both the list and any error are dropped.
        new RequestChain().sendRequest(session.device, ApiEndpoint.alertlist, new ResponseHandler<GarbevanEventStatusEventStatus>() {
            @Override
            public void onItem(GarbevanEventStatusEventStatus data) {
                AlarmOutputData out;
                ArrayList<AlarmOutputData> list = new ArrayList<>();
                for(GarbevanEventStatusEventStatus.AlarmOutput output:data.AlarmOutput){
                    out = new AlarmOutputData();
                    out.index = output.Index;
                    out.value = output.Value;
                    list.add(out);
                }
                if (handler != null) {
                    handler.onItem(list);
                }
            }
            @Override
            public void onError(WiseError error) {
                if (handler != null) {
                    handler.onError(error);
                }
            }
        });
	}

	@Override
	public void fetchEvents(PlaybackSession session, final ResponseHandler<ArrayList<PresetInfo>> handler) {
        ApiEndpoint endpoint = ApiEndpoint.preset;
        // The channel number is appended directly to the endpoint path, with no separator added.
        String url = endpoint.getPath() + session.channelNumber;
        new RequestChain().sendToPath(session.device, url, endpoint, new ResponseHandler<GarbevanPtzConfigPreset>() {

            @Override
            public void onItem(GarbevanPtzConfigPreset data) {
				ArrayList<PresetInfo> info = null;
				info = new ArrayList<>();
				for(GarbevanPtzConfigPreset.PTZPreset item : data.PTZPresets){
				    // The response can hold presets for several channels; only the block whose
				    // Channel equals the session's channel is copied, and with no match the
				    // handler still gets an empty list.
				    if(session.channelNumber==item.Channel) {
				    	for(GarbevanPtzConfigPreset.PTZPreset.Preset preset : item.Presets){
				    		PresetInfo temp = new PresetInfo();
				    		temp.number = preset.Preset;
				    		temp.name = preset.Name;
				    		LOG.e(session.title,temp.number,temp.name);
				    		info.add(temp);
						}
					}
				}

				// The handler is used without a null check here, so callers must pass one.
				handler.onItem(info);
            }
            @Override
            public void onError(WiseError error) {
                handler.onError(error);
            }
        });
	}

	@Override
	public String buildStreamUrl(PlaybackSession session) {
        String url = "";
        // A null address yields an empty string and leaves the session untouched.
        if(session.mainInfo.address==null){
            return url;
        }
        // Any earlier '&substream' is removed before it may be added again, so repeated calls
        // never stack it; the address is rewritten in place on the session.
        if(session.mainInfo.address.contains("&substream")){
            session.mainInfo.address = session.mainInfo.address.replace("&substream", "");
        }

        // The suffix is added only when the substream is wanted and the main stream is not forced,
        // e.g. useSubstream true and forceMainStream false turn '.../x' into '.../x&substream'.
        if(!session.forceMainStream && session.useSubstream){
            session.mainInfo.address += "&substream";
        }
        url = session.mainInfo.address;
        // Replaces the id after "OverlappedID=" with the session's id and keeps everything from
        // the "/" that follows. For example, ".../OverlappedID=3/media.smp" becomes
        // ".../OverlappedID=<session id>/media.smp". Without a "/" after the id the url is kept.
        if(url.contains("OverlappedID=")){
                String form = "OverlappedID=";
                // idStart is the first character after the marker and idEnd is the first '/' at or
                // after it.
                int idStart = url.indexOf(form) + form.length();
                int idEnd = url.indexOf('/', idStart);
                if (idEnd >= 0)
                    url = url.substring(0, idStart) + session.overlappedId + url.substring(idEnd);
        }
        return url;
	}

	@Override
	public String getChannelName(PlaybackSession session) {
		// Returns the playback info's address as stored, without the rewriting done in
		// buildStreamUrl.
		return session.playbackPlayInfo.address;
	}

	@Override
	public String getRawUrl(PlaybackSession session) {
		// Returns the backup play info's address unchanged.
		return session.backupPlayInfo.address;
	}

	@Override
	public void setUserPassword(DeviceSession session, String text, String option, ResponseHandler handler) {
		// A new PushMapper bound to this camera and the session does the work and reports through
		// the handler.
		new PushMapper(this, session).removeMapping(session, text, option, handler);
	}

	@Override
	public void setOsdText(DeviceSession session, String text, String option, String time, boolean overlay, ResponseHandler handler) {
        // The OSD request, with its option, time and overlay flag, is passed to a new PushMapper
        // unchanged.
        new PushMapper(this, session).requestClient(session, text, option, time, overlay, handler);
	}

	@Override
	public Date parseDeviceTime(String date) {
		// Converts using the cached POSIX time zone, passing true to TimeUtils.getDstDate where
		// parseTimestamp passes false; without systemDate, or when the parse throws, the result is
		// null.
		if(systemDate !=null){
			try {
				return TimeUtils.getDstDate(date, systemDate.POSIXTimeZone, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Date parseTimestamp(String ts) {
		// Same as parseDeviceTime except that it passes false as the last flag to getDstDate.
		if(systemDate !=null){
			try {
				return TimeUtils.getDstDate(ts, systemDate.POSIXTimeZone, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public long getDeviceTime(DeviceSession session) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        isoFormat.setTimeZone(TimeUtils.getUtcZone());
		long mDeviceTime = 0L;
		try {
			// The result is the offset that TimeUtils.parseGarbevanOffset derives from the cached
			// POSIX zone; a null systemDate or a failed parse is caught and gives 0.
			mDeviceTime = TimeUtils.parseGarbevanOffset(systemDate.POSIXTimeZone);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return mDeviceTime;
	}

	@Override
	public boolean isAdminRequest(PlaybackSession session){
		boolean isAdmin = false;
		// reachable is cleared before any check, so it ends true only when a matching user is
		// judged an admin; the device flag mirrors the last result.
		session.device.reachable = false;
		if(securityUsers==null){
			return false;
		}
		if(securityUsers.Users.size()==0){
			return false;
		}

		for(GarbevanSecurityUsers.User user : securityUsers.Users) {
			if (user.UserID.equals(session.device.username)) {
				// For devices where isNwc, isMdc and isEncoder are all false, the UserLevel string
				// decides; the others accept an AdminAccess flag, index 0 or the user ID ADMIN,
				// and any one of these is enough.
				if (!session.device.isNwc() && !session.device.isMdc() && !session.device.isEncoder()) {
					isAdmin = user.UserLevel.equalsIgnoreCase("ADMIN");
				} else {
					if (user.AdminAccess || user.Index == 0 || user.UserID.equalsIgnoreCase("ADMIN")) {
						isAdmin = true;
					} else {
						isAdmin = false;
					}
				}
				if(isAdmin){
					session.device.reachable = true;
				}else{
					session.device.reachable = false;
				}
				// Only the first user whose ID matches is considered.
				break;
			}
		}
		return isAdmin;
	}

	@Override
	public void fetchDeviceInfo(DeviceSession session, final ResponseHandler handler) {
		new RequestChain().sendRequest(session, ApiEndpoint.firmwareupdate, new ResponseHandler<GarbevanSystemFirmwareUpdate>(){
			@Override
			public void onItem(GarbevanSystemFirmwareUpdate data) {
				// The firmware update response is passed to the handler unchanged.
				handler.onItem(data);
			}
			@Override
			public void onError(WiseError error) {
				handler.onError(error);
			}
		});
	}

	@Override
	public void queryDevice(DeviceSession session, final ResponseHandler handler) {
		// A new DeviceInfoLoader over this camera and session does the loading and reports through
		// the handler.
		new DeviceInfoLoader(this, session).load(handler);
	}

	@Override
	public boolean isPlayable(PlaybackSession session) {
        // Returns the support result of a fresh PtzSupportChecker; isStreamAvailable asks the same
        // kind of checker for isPtzKnown instead.
        PtzSupportChecker checker = new PtzSupportChecker(this, session);
        return checker.isPtzSupported();
	}

	@Override
	public boolean isStreamAvailable(PlaybackSession session) {
        PtzSupportChecker checker = new PtzSupportChecker(this, session);
        return checker.isPtzKnown();
	}

	@Override
	public void fetchPlaybackInfo(PlaybackSession session, ResponseHandler handler) {
		// Goes through the shared PtzCommandQueue singleton, which reports to the handler.
		PtzCommandQueue.getInstance().sendSimpleFocus(session, handler);
	}

	@Override
	public void queryStreamSettings(DeviceSession session, boolean forRecord, boolean isVdo, ResponseHandler handler) {
		// The record and video flags are handed on to a new ChannelListLoader, which loads the
		// channels.
		new ChannelListLoader(this, session, forRecord, isVdo).loadChannels(handler);
	}

	@Override
	public void sendCommand(PlaybackSession session, String cmd, ResponseHandler handler) {
		// Fails at once with NOT_SUPPORT_DEVICE and sends no request.
		handler.onError(WiseError.NOT_SUPPORT_DEVICE);
	}

	@Override
	public void queryCalendar(PlaybackSession session, Calendar calendar, ResponseHandler handler) {
		// RecordingCalendarLoader queries the recordings for the given calendar and reports
		// through the handler.
		new RecordingCalendarLoader(this, session).load(calendar, handler);
	}

	@Override
	public void fetchProfiles(PlaybackSession session, final ResponseHandler handler) {
		// The network is used only while both videoProfiles and profilePolicy are null; after
		// either is cached, the profiles are rebuilt from the cache only when the session's list
		// is empty.
		if(videoProfiles ==null && profilePolicy == null) {
            RequestChain chain = new RequestChain();
            // A logged-in device loads the profile policy and any other loads the plain profile
            // list; each response is cached before applyProfiles runs and the handler receives
            // session.profiles.
            if (session.device.loggedIn) {
                chain.sendRequest(session.device, ApiEndpoint.profilePolicy, new ResponseHandler<GarbevanProfilePolicy>(){
                    @Override
                    public void onItem(GarbevanProfilePolicy data) {
                        profilePolicy = data;
                        applyProfiles(session);
                        handler.onItem(session.profiles);
                    }
                });
            }else{
                chain.sendRequest(session.device, ApiEndpoint.profileList, new ResponseHandler<GarbevanMediaVideoProfile>() {
                    @Override
                    public void onItem(GarbevanMediaVideoProfile data) {
                        videoProfiles = data;
                        applyProfiles(session);
                        handler.onItem(session.profiles);
                    }
                });
            }
		}else{
		    // With cached data and a filled list, the existing list is returned without
		    // rebuilding.
		    if(session.profiles.size()<=0){
                applyProfiles(session);
            }
            handler.onItem(session.profiles);
        }
	}

	@Override
	public void fetchChannelInfo(PlaybackSession session, final ResponseHandler handler) {
		ApiEndpoint myendpoint = ApiEndpoint.attributeRecordingSupport;
		String url = myendpoint.getPath();
		new RequestChain().sendToPath(session.device, url, myendpoint, new ResponseHandler<CgiRecording.Support>(){
			@Override
			public void onItem(CgiRecording.Support attributes) {
				// Speeds containing a dot are skipped, the rest lose their 'x' and are added once
				// each, e.g. '1x', '0.5x', '4x', '2x', '1x' leave '1', '4', '2'. The list is
				// appended to and not cleared, so entries from earlier calls stay.
				for(String str : attributes.PlaybackSpeed) {
					if (!str.contains(".")) {
						str = str.replace("x", "");
						if(!session.speedOptions.contains(str)) {
							session.speedOptions.add(str);
						}
					}
				}
				// compareSpeeds sorts numerically, so the example above becomes '1', '2', '4' and
				// '16' lands after '2', not before it as a string sort would place it.
				Collections.sort(session.speedOptions, (s1, s2) -> compareSpeeds(s1, s2));
				handler.onItem(session.speedOptions);
			}
			@Override
			public void onError(WiseError error) {
				// The error is logged and then passed on, leaving speedOptions as it was.
				LOG.e(error);
				handler.onError(error);
			}
		});
	}

	@Override
	public void failLiveCommand(PlaybackSession session, int virCh, int x1, int x2, int y1, ResponseHandler handler) {
        // Forwards the virtual channel and the area coordinates to the shared PtzCommandQueue.
        PtzCommandQueue.getInstance().sendAreaZoom(session, virCh, x1, x2, y1, handler);
	}

	@Override
	public void setParameter(PlaybackSession session, String param, int val, ResponseHandler handler) {
		// Sends a stop command for the named parameter and value through the queue.
		PtzCommandQueue.getInstance().sendStopPtzControl(session, param, val, handler);
	}

	@Override
	public void setRecording(PlaybackSession session, int port, boolean isOn, ResponseHandler handler) {
        ApiEndpoint endpoint = ApiEndpoint.alarmout;
        // The port and the state are appended to the endpoint path, e.g. port 1 turned on appends
        // '1.State=On'.
        String url = endpoint.getPath() + port + ".State=" + (isOn ? "On" : "Off");
        new RequestChain().sendToPath(session.device, url, endpoint, handler);
	}

	@Override
	public void setRecordSchedule(PlaybackSession session, int speedMode, int lastX, int lastY, String lastDirection, int endX, ResponseHandler handler) {
		// An all-zero speed mode and last position means no movement, so a stop is sent instead of
		// a pan, tilt and zoom command.
		if(speedMode==0 && lastX==0 && lastY ==0) {
			PtzCommandQueue.getInstance().sendStopPtzControl(session, lastDirection, endX, handler);
		}else {
			PtzCommandQueue.getInstance().sendPanTiltZoom(session, speedMode, lastX, lastY, lastDirection, endX, handler);
		}
	}

	@Override
	public void setPosition(PlaybackSession session, int preset, int subViewIndex, ResponseHandler<Void> handler) {
		// The path is endpoint, channel and preset, e.g. channel 0 and preset 3 append
		// '0&Preset=3'.
		StringBuilder builder = new StringBuilder();
		ApiEndpoint endpoint = ApiEndpoint.excutePreset;
		builder.append(endpoint.getPath());
		builder.append(session.channelNumber);
		builder.append("&Preset=");
		builder.append(preset);
		ProfileInfo info = getProfileInfo(session);
		String viewMode;
		// A missing profile or view mode becomes an empty string, so the quadview check below
		// never meets null.
		if (info == null || (viewMode = info.viewModeType) == null) {
			viewMode = "";
		}
		// An explicit positive sub view index wins; only without one does a quadview profile
		// supply it.
		if (subViewIndex > 0) {
			builder.append("&SubViewIndex=");
			builder.append(subViewIndex);
		} else if (viewMode.toLowerCase().contains("quadview")) {
			// the sub view index follows the dot in the view mode name
			builder.append("&SubViewIndex=");
			// The view mode must contain a dot here because element 1 of the split is read, e.g.
			// 'QuadView.2' gives '2'.
			builder.append(viewMode.split("\\.")[1]);
		}
		new RequestChain().sendToPath(session.device, builder.toString(), endpoint, handler);
	}

	@Override
	public boolean isAudioSupported(PlaybackSession session) {
		try {
			// Returns the channel's FisheyeLens flag from imageChannels if present, otherwise from
			// the attributes tree; any missing step or exception gives false.
			CgiImage.Support.Channel attr = imageChannels.get(session.channelNumber);
			if (attr != null) {
				return attr.FisheyeLens;
			}
			if(attributes!=null && attributes.image.Support!=null && attributes.image.Support.channel!=null&&
					attributes.image.Support.channel.get(session.channelNumber)!=null){
				return attributes.image.Support.channel.get(session.channelNumber).FisheyeLens;
			}
		}catch (Exception e){}
		return false;
	}

	@Override
	public boolean isLiveAvailable(PlaybackSession session) {
        // The profile comes from the device's model, not this instance, and only an exact
        // case-insensitive 'quadview' gives true, so 'QuadView.1' gives false, as do a missing
        // profile and an empty view mode.
        ProfileInfo info = session.device.deviceModel.getProfileInfo(session);
        if (info != null) {
            if (StringUtils.isEmpty(info.viewModeType)) {
                return false;
            } else {
                return info.viewModeType.equalsIgnoreCase("quadview");
            }
        }
        return false;
	}

	@Override
	public void setEnabled(boolean isForAlarm){
		// Drops the channel list binding, nulls every cached response and empties the per-channel
		// maps so that later queries load them again; alarmOutputs is kept unless isForAlarm is
		// true.
		if (channelListBinding != null) {
			channelListBinding.unbind();
		}
		securityUsers = null;
		attributes = null;
		ioAttributes = null;
		eventSources = null;
		ptzAttributes = null;
		networkAttributes = null;
		systemAttributes = null;
		eventChannels.clear();
		imageChannels.clear();
		mediaChannels.clear();
		systemDate = null;
		deviceInfo = null;
		networkInfo = null;
		videoProfiles = null;
		videoSource = null;
		eventStatus = null;
		alarmInputs = null;
		ptzPresets = null;
		recordingProfiles = null;
		storageInfo = null;
		userGroups = null;
		eventActions = null;
		recordingStorage = null;
		if(isForAlarm){
			alarmOutputs = null;
		}
	}

	@Override
	public boolean isEventEnabled(PlaybackSession session) {
		boolean ret = false;
		try {
			CgiImage.Support.Channel attr;
			// Uses the imageChannels entry when present, otherwise the attributes tree; a null
			// attributes, a missing channel or any other exception is caught and gives false.
			if(imageChannels.get(session.channelNumber)!=null){
				attr = imageChannels.get(session.channelNumber);
			}else{
				if(attributes.image.Support==null) return false;
				attr = attributes.image.Support.channel.get(session.channelNumber);
			}
			// The result is the channel's SimpleFocus flag.
			return attr.SimpleFocus;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean isAlarmEnabled(PlaybackSession session) {
		boolean ret = false;
		try {
			// With recording attributes loaded, the result is their DualTrackRecording flag;
			// otherwise it is the device's hasPassword value when that is set, and false when it
			// is null.
			if(attributes!=null && attributes.recording !=null){
				ret = attributes.recording.Support.DualTrackRecording;
			}else{
				if (session.device != null && session.device.hasPassword!=null){
					return session.device.hasPassword;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean isRecordingOnly(PlaybackSession session) {
		try {
			// Reads AlarmOutput support from attributes.io when attributes is loaded, else from
			// ioAttributes; a null anywhere on the way throws and gives false.
			return (attributes != null ? attributes.io : ioAttributes).Support.AlarmOutput;
		}catch (Exception e){}
		return false;
	}

	@Override
	public boolean isChannelHidden(PlaybackSession session) {
		return false;
	}

	@Override
	public boolean hasMultiProfiles(PlaybackSession session) {
		// Returns the VideoProfileAccess flag of the first user whose ID equals the session's
		// username, and false when users are not loaded or none match.
		if(securityUsers!=null && securityUsers.Users!=null) {
			for (GarbevanSecurityUsers.User user : securityUsers.Users) {
				if (session.device.username.equals(user.UserID)) {
					return user.VideoProfileAccess;
				}
			}
		}
        return false;
	}

	@Override
	public boolean canControlPtz(PlaybackSession session) {
		// Admins always pass; other users need their PTZAccess flag, as hasUserAccess decides.
		return hasUserAccess(session, Capability.PTZ);
	}

	@Override
	public boolean isTalkEnabled(PlaybackSession session) {
		try{
			// True when the channel's video source state is 'deactive' ignoring case; missing
			// sources, a missing channel or any exception also give true, so only a loaded,
			// non-deactive state gives false.
			GarbevanMediaVideoSource.Channel attr = getVideoSourceChannel(session.channelNumber);
			if(videoSource!=null && videoSource.VideoSources!=null  && attr!=null){
				String state = attr.State;
				return state.toLowerCase().equals("deactive");
			}
		}catch (Exception e){
			e.printStackTrace();
			return true;
		}
		return true;
	}

	@Override
	public boolean isChannelEnabled(PlaybackSession session) {
		try {
			CgiImage.Support.Channel attr =imageChannels.get(session.channelNumber);
			boolean fisheyeLens = false;
			boolean profileBasedDewarpedView = false;
			// Both lens flags come from imageChannels first and from the attributes tree second,
			// and stay false when neither has the channel.
			if (attr != null) {
				fisheyeLens = attr.FisheyeLens;
				profileBasedDewarpedView = attr.ProfileBasedDewarpedView;
			}else{
				if(attributes!=null &&attributes.image.Support!=null
						&& attributes.image.Support.channel!=null
						&&attributes.image.Support.channel.get(session.channelNumber)!=null){
					CgiImage.Support.Channel channel = attributes.image.Support.channel.get(session.channelNumber);
					fisheyeLens = channel.FisheyeLens;
					profileBasedDewarpedView = channel.ProfileBasedDewarpedView;
				}
			}
			boolean isDewarp = false;
			ProfileInfo info = getProfileInfo(session);
			// True only when the view mode contains 'overview' and both flags are set, e.g.
			// 'Overview' with a fisheye lens and profile-based dewarped view gives true.
			if (info!=null && info.viewModeType != null) {
				isDewarp = info.viewModeType.toLowerCase().contains("overview") && fisheyeLens && profileBasedDewarpedView;
			}
			return isDewarp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasAudioOutput(PlaybackSession session) {
		boolean has = false;
		try {
            // DeviceAudioOutput comes from mediaChannels first, then from attributes.media; a
            // missing entry leaves false and a null media branch is caught with the same result.
            CgiMedia.Support.Channel attr =mediaChannels.get(session.channelNumber);
            if (attr!=null) {
                has = attr.DeviceAudioOutput;
            }else{
                if(attributes!=null){
                    attr = attributes.media.Support.channel.get(session.channelNumber);
                    if(attr!=null){
                        has = attr.DeviceAudioOutput;
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	@Override
	public boolean hasAudioBackchannel(PlaybackSession session) {
		// Reports a back channel for every session without checking the device.
		return true;
	}

	@Override
	public boolean hasSdCard() {
		return false;
	}

	/**
	 * Compares speed strings as integers, e.g. '2' before '16'; a string that is not an integer
	 * makes parseInt throw, which loadPlaybackSpeeds catches but fetchChannelInfo does not.
	 */
	private static int compareSpeeds(String s1, String s2) {
		if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
			return -1;
		} else if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
			return 1;
		}

		return 0;
	}

	public void loadPlaybackSpeeds(PlaybackSession session) {
        // The list is cleared first, so if an exception is caught later it is left empty or partly
        // filled.
        session.speedOptions.clear();

        try {
            boolean useCGI = false;

            // The recording attributes' speeds are used when non-empty, otherwise the device's
            // serverList; with neither, the list stays empty.
            if (attributes!=null && attributes.recording!=null) {
				CgiRecording rec = attributes.recording;
            	if (!rec.Support.PlaybackSpeed.isEmpty()) {
            		useCGI = true;
				}
            }
            if (!useCGI && session.device.serverList == null) {
                return;
            }
            // Filtering matches fetchChannelInfo: dotted speeds are skipped, 'x' is stripped and
            // duplicates are dropped before the numeric sort.
            for (String str : useCGI ? attributes.recording.Support.PlaybackSpeed : session.device.serverList) {
                if (!str.contains(".")) {
                    str = str.replace("x", "");
                    if (!session.speedOptions.contains(str)) {
						session.speedOptions.add(str);
					}
                }
            }
            Collections.sort(session.speedOptions, (s1, s2) -> compareSpeeds(s1, s2));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public String getStreamUrl(PlaybackSession session) {
        // For the names 'live', 'record' and 'network' the result is the number of the first
        // profile of that type, and the name itself when none exists; any other non-empty name is
        // returned as is.
        String url = session.profileName;

		if("live".equals(session.profileName)) {
            for (ProfileInfo info : session.profiles) {
                if (info.profileType == ProfileType.LiveProfile) {
                    url = info.profileNumber;
                    break;
                }
            }
        }else if("record".equals(session.profileName)) {
			for (ProfileInfo info : session.profiles) {
				if (info.profileType == ProfileType.RecordProfile) {
					url = info.profileNumber;
					break;
				}
			}
		}else if("network".equals(session.profileName)) {
            for (ProfileInfo info : session.profiles) {
                if (info.profileType == ProfileType.NetworkProfile) {
                    url = info.profileNumber;
                    break;
                }
            }
        }else {
            // An empty name is replaced, by the network profile label for an NVR and otherwise by
            // the key of pickBestProfile, and the method calls itself with that name; without a
            // best profile the empty name is returned.
            if(StringUtils.isEmpty(session.profileName) && session.profiles!=null) {
                if (session.device.deviceType.equals(DeviceType.NVR)) {
                    session.profileName = ProfileType.NetworkProfile.label;
                } else {
                    ProfileInfo info = session.pickBestProfile();
                    if (info==null){
                        return url;
                    }
                    session.profileName = info.key;
                }
                url = getStreamUrl(session);
            }
        }
        return url;
	}

	public void applyProfiles(PlaybackSession session) {
	// Refills the list only from the cached videoProfiles for the session's channel, each entry
	// typed NormalProfile so its key is the profile number; with no cache or no matching channel
	// the list stays empty.
	session.profiles.clear();
	ProfileInfo info;
    if(videoProfiles !=null) {
        for (GarbevanMediaVideoProfile.Channel videoProfile : videoProfiles.VideoProfiles) {
            if (videoProfile.Channel == session.channelNumber) {
                for (GarbevanMediaVideoProfile.Channel.Profile profile : videoProfile.Profiles) {
                    info = new ProfileInfo();
                    info.profileType = ProfileType.NormalProfile;
                    applyVideoProfile(info, profile);
					session.profiles.add(info);
                }
                //Pick profile name first available
                info = session.pickBestProfile();
                // A profile name that is already set is kept; only a null one is filled in.
                if (session.profileName==null && info!=null) {
					setProfileName(session, info.key);
                }
                break;
            }
        }
    }
	}

	public void applyVideoProfile(ProfileInfo info, GarbevanMediaVideoProfile.Channel.Profile profile) {
        info.name = profile.Name;
        info.bitrate = profile.Bitrate;
        info.frameRate = profile.FrameRate;
        // profileType must be set before the call because it picks the key: live, record and
        // network get fixed keys and others use the profile number, e.g. NormalProfile with
        // profile 3 gives key '3'.
        switch (info.profileType) {
            case LiveProfile:
                info.key = "live";
                break;
            case RecordProfile:
                info.key = "record";
                break;
            case NetworkProfile:
                info.key = "network";
                break;
            default:
                info.key = String.valueOf(profile.Profile);
                break;
        }
        info.profileNumber = String.valueOf(profile.Profile);
        info.encodingType = profile.EncodingType;
        info.resolution = profile.Resolution;
        info.audioInputEnabled = profile.AudioInputEnable;
        info.viewModeType = profile.ViewModeType;
        info.digitalPtz = profile.IsDigitalPTZProfile;
        info.compressionLevel = profile.CompressionLevel;
        // Derived after resolution is copied, so a null or empty resolution gives false.
        info.hasResolution = !StringUtils.isEmpty(info.resolution);
	}

    /**
     * Fills a ProfileInfo from a policy entry by the same rules as applyVideoProfile, reading
     * through getters instead of fields.
     */
    public void applyPolicyProfile(ProfileInfo info, GarbevanProfilePolicy.Profile profile) {
        info.name = profile.getName();
        info.bitrate = profile.getBitrate();
        info.frameRate = profile.getFrameRate();
        switch (info.profileType) {
            case LiveProfile:
                info.key = "live";
                break;
            case RecordProfile:
                info.key = "record";
                break;
            case NetworkProfile:
                info.key = "network";
                break;
            default:
                info.key = String.valueOf(profile.getProfile());
                break;
        }

        info.profileNumber = String.valueOf(profile.getProfile());
        info.encodingType = profile.getEncodingType();
        info.resolution = profile.getResolution();
        info.audioInputEnabled = profile.getAudioInputEnable();
        info.viewModeType = profile.getViewModeType();
        info.digitalPtz = profile.isDigitalPTZProfile();
        info.compressionLevel = profile.getCompressionLevel();
        info.hasResolution = !StringUtils.isEmpty(info.resolution);
    }

	public void setProfileName(PlaybackSession session, String mProfileName) {
        session.profileName = mProfileName;
	}

	public boolean hasUserAccess(PlaybackSession session, Capability cap) {
        // Admins get every capability; this call also updates device.reachable.
        if(isAdminRequest(session)){
            return true;
        }
        boolean ret = false;
		if(securityUsers !=null) {
            for (GarbevanSecurityUsers.User user : securityUsers.Users) {
                if (session.device.username.equals(user.UserID)) {
                    // Only the first user whose ID matches is read, and a capability without a
                    // case here leaves the result false.
                    switch (cap) {
                        case VIDEO_PROFILE:
                            ret = user.VideoProfileAccess;
                            break;
                        case PTZ:
                            ret = user.PTZAccess;
                            break;
                        case AUDIO_IN:
                            ret = user.AudioInAccess;
                            break;
                        case AUDIO_OUT:
                            ret = user.AudioOutAccess;
                            break;
                        case VIEWER:
                            ret = user.ViewerAccess;
                            break;
                        case ALARM_OUTPUT:
                            ret = user.AlarmOutputAccess;
                            break;
                    }
                    break;
                }
            }
        }
		return ret;
	}

	/**
	 * Orders by start time, then by end time, and any parse failure gives 1.
	 * SimpleDateFormat.parse ignores text after the pattern, so '02:30:00' and '02:30:00 DST'
	 * compare as equal times.
	 */
	private static int compareTimelineResults(SimpleDateFormat format, GarbevanRecordingTimeline.TimeLineSearchResult.Result r1, GarbevanRecordingTimeline.TimeLineSearchResult.Result r2) {
		int result = 0;
		try {
			Date s1_dateStart = format.parse(r1.StartTime);
			Date s2_dateStart = format.parse(r2.StartTime);
			Date s1_dateEnd = format.parse(r1.EndTime);
			Date s2_dateEnd = format.parse(r2.EndTime);
			if (s1_dateStart.getTime() > s2_dateStart.getTime()) {
				result = 1;
			} else if (s1_dateStart.getTime() == s2_dateStart.getTime()) {
				result = Long.compare(s1_dateEnd.getTime(), s2_dateEnd.getTime());
			} else {
				result = -1;
			}
		} catch (ParseException e) {
			LOG.e(e);
			result = 1;
		}
		return result;
	}

	/**
	 * Orders by start time only; equal starts give 0 and a parse failure gives 1.
	 */
	private static int compareRecordingItems(SimpleDateFormat format, TimelineData r1, TimelineData r2) {
		int result = 0;
		try {
			Date s1_dateStart = format.parse(r1.startTime);
			Date s2_dateStart = format.parse(r2.startTime);
			if (s1_dateStart.getTime() > s2_dateStart.getTime()) {
				result = 1;
			} else if (s1_dateStart.getTime() == s2_dateStart.getTime()) {
				result = 0;
			} else {
				result = -1;
			}
		} catch (ParseException e) {
			LOG.e(e);
			result = 1;
		}
		return result;
	}

	public ArrayList<TimelineData> buildRecordingList(PlaybackSession session, GarbevanRecordingTimeline.TimeLineSearchResult respData) throws ParseException {
        SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Walks backwards so that a removal does not shift entries still to be checked; only times
        // shaped 'yyyy-MM-dd HH:mm:ss', optionally followed by a space and three capitals such as
        // 'DST', survive.
        for (int i = respData.Results.size() - 1; i >= 0; i--) {
            if(!respData.Results.get(i).StartTime.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}(\\s[A-Z]{3})?$") ||
                    !respData.Results.get(i).EndTime.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}(\\s[A-Z]{3})?$")){
                respData.Results.remove(i);
            }
        }
        Collections.sort(respData.Results, (r1, r2) -> compareTimelineResults(baseFormat, r1, r2));
        // Results are grouped by type, keeping their sorted order within each group.
        HashMap<String, ArrayList<GarbevanRecordingTimeline.TimeLineSearchResult.Result>> map = new HashMap<>();
		for (final GarbevanRecordingTimeline.TimeLineSearchResult.Result result : respData.Results) {
			Date searchStartDate = baseFormat.parse(result.StartTime);
			long startDate = searchStartDate.getTime();
			Date searchEndDate = baseFormat.parse(result.EndTime);
			long endDate = searchEndDate.getTime();
			// A result that ends before it starts is left out.
			if (startDate > endDate) continue;
			// The type check ignores case, so 'Manual' is also stored under 'Normal'.
			if (result.Type.toUpperCase().equals("MANUAL")) {
				result.Type = "Normal";
			}
			if (map.get(result.Type) == null) {
				ArrayList<GarbevanRecordingTimeline.TimeLineSearchResult.Result> searchResults = new ArrayList<>();
				searchResults.add(result);
				map.put(result.Type, searchResults);
			} else {
				map.get(result.Type).add(result);
			}
		}

		ArrayList<TimelineData> filteredList = new ArrayList<>();
		ArrayList<GarbevanRecordingTimeline.TimeLineSearchResult.Result> resultList;
		GarbevanRecordingTimeline.TimeLineSearchResult.Result nextResult;
		// HashMap iteration order is unspecified, which is why the combined list is sorted by
		// start time at the end.
		for (String key : map.keySet()) {
			resultList = map.get(key);
			for (int k = 0; k < resultList.size(); k++) {
				TimelineData item = new TimelineData();
				GarbevanRecordingTimeline.TimeLineSearchResult.Result result = resultList.get(k);
				if (!StringUtils.isEmpty(result.StartTime)) {
					item.startTime = result.StartTime;
				}
				if (!StringUtils.isEmpty(result.EndTime)) {
					item.endTime = result.EndTime;
				}
				if (!StringUtils.isEmpty(result.Type)) {
					item.type = result.Type;
				}
				// Each item copies the session's device id, channel, overlapped id and title; NWC
				// devices are labelled by model and all others by name.
				item.deviceId = session.deviceId;
				item.displayTime = item.startTime;
				item.setChannel(session.channelNumber);
				item.overlappedId = session.overlappedId;
				item.deviceName = session.device.isNwc() ? session.device.model : session.device.name;
				item.title = session.title;
				//last item
				if (k == resultList.size() - 1) {
					// A final or lone item is still split at a DST change, with the extra part
					// added right after it.
					TimelineData dststart = splitDstRecording(item);
					filteredList.add(item);
					if (dststart != null) filteredList.add(dststart);
					break;
				}
				// merge the following results of the same type into this item
				int n = k + 1;
				for(; n<resultList.size(); n++) {
					nextResult = resultList.get(n);
					Date currentDate = baseFormat.parse(item.endTime);
					boolean isEndDST = item.endTime.contains("DST");
					Date thanDate = baseFormat.parse(nextResult.StartTime);
					Date thanEndDate = baseFormat.parse(nextResult.EndTime);
					boolean isStartDST =nextResult.StartTime.contains("DST");
					boolean isEndThanDST = nextResult.EndTime.contains("DST");
					// A next result is merged when its type and DST marking match and it starts at
					// most one second after the current end, or overlaps it, e.g. end 10:00:00 and
					// start 10:00:01; its end replaces the current one when it is not earlier, or
					// when the current end is DST and the next end is not.
					if (item.type.equals(nextResult.Type)&& isEndDST==isStartDST && (thanDate.getTime() - currentDate.getTime()) <= 1000) {
						if ((currentDate.getTime() <= thanEndDate.getTime() || (isEndDST && !isEndThanDST))
								&& !StringUtils.isEmpty(result.EndTime)) {
							item.endTime = nextResult.EndTime;
						}
					} else {
						// A type change, a DST mismatch or a gap of more than one second ends the
						// run of merged results.
						if (!item.type.equals(nextResult.Type) || isEndDST!=isStartDST || currentDate.getTime() < thanDate.getTime()) {
							break;
						}
						if ((currentDate.getTime() <= thanEndDate.getTime() || (isEndDST && !isEndThanDST))
								&& !StringUtils.isEmpty(result.EndTime)) {
							item.endTime = nextResult.EndTime;
						}
					}
				}
				TimelineData dststart = splitDstRecording(item);
				filteredList.add(item);
				if (dststart != null) filteredList.add(dststart);
				// Sets k to n - 1, so after the loop's k++ the outer loop resumes at the first
				// unmerged result, e.g. k 0 and n 3 set k to 2 and the next pass reads index 3.
				k += n-k-1;
			}
		}
		// Restores chronological order across all type groups.
		Collections.sort(filteredList, (r1, r2) -> compareRecordingItems(baseFormat, r1, r2));
		return filteredList;
	}

	private TimelineData splitDstRecording(TimelineData recData) {
        try {
            TimelineData tempItem = null;
            // A record with DST at both ends gets dstState 1 and one with DST at neither end gets
            // 0, and neither is split.
            if (recData.startTime.contains("DST") && recData.endTime.contains("DST")) {
                recData.dstState = 1;
            } else if (recData.startTime.contains("DST")) {
                tempItem = new TimelineData();
                tempItem = (TimelineData) recData.clone();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.setTimeZone(TimeZone.getDefault());

                Date dateTemp = TimeUtils.getDstDate(tempItem.startTime.substring(0, 4), systemDate.POSIXTimeZone, false);
                if(dateTemp==null){
                    // When no change time is found for that year, the record stays whole and
                    // nothing extra is returned.
                    return null;
                }
                tempItem.endTime = format.format(dateTemp.getTime() - 1000);
                tempItem.dstState = 1;
                recData.startTime = format.format(dateTemp.getTime() - 3600000);
                recData.dstState = 0;
                return tempItem;
            } else if (recData.endTime.contains("DST")) {
                tempItem = (TimelineData) recData.clone();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getDefault());
                Date dateTemp = TimeUtils.getDstDate(tempItem.startTime.substring(0, 4), systemDate.POSIXTimeZone, true);
                if(dateTemp==null){
                    return null;
                }
                tempItem.startTime = format.format(dateTemp.getTime() +  3600000);
                tempItem.dstState = 1;
                recData.endTime = format.format(dateTemp.getTime() - 1000);
                recData.dstState = 0;
                return tempItem;
            } else {
                recData.dstState = 0;
            }

        }catch (Exception e){
            // Any exception, such as a null systemDate or a failed clone, is logged and no extra
            // record is returned.
            LOG.e(e);
        }
        return null;
	}

}
