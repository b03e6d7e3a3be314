/*
 * Keeps a process-wide registry, in static state, of device sessions keyed by device id and a
 * separate queue of playback sessions keyed by channel id, both in insertion order. Each device
 * session also carries its own channel map (channels2), which the lookup, list-building and flag
 * methods walk. The queue is what removal, grouping and the large-group check use. A device must
 * be registered before channels are attached to it, since channel updates for unknown ids are
 * dropped. A small synchronized map passes worker results from producer to consumer by key.
 */
package app.device;

import device.ConnectionType;
import device.DeviceConnection;
import device.dto.Channel;
import device.dto.DeviceDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceChannelRegistry {

	/**
	 * All state is static, so the singleton instance holds nothing of its own.
	 */
	public static final DeviceChannelRegistry INSTANCE = new DeviceChannelRegistry();

	private DeviceChannelRegistry() {
	}

	/**
	 * Device sessions by deviceId, iterated in registration order, which decides which device
	 * findDeviceByUid returns and the order of the built lists.
	 */
	private static LinkedHashMap<Long, DeviceSession> devices = new LinkedHashMap<>();
	/**
	 * Queued playback sessions by channelId, separate from each device's own channel map; entries
	 * leave only through removeDeviceAndChannels or clearChannels.
	 */
	private static final LinkedHashMap<Long, PlaybackSession> channels = new LinkedHashMap<>();

	/**
	 * Public, so it can be written directly as well as through setCurrentDevice; null until set.
	 */
	public static DeviceSession currentDevice;

	/**
	 * Keeps the first session registered for an id; a later session with the same id is ignored
	 * here and must go through updateDevice to replace the stored one.
	 */
	public static void addDevice(DeviceSession deviceInfo) {
		Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
		if (devices.containsKey(deviceInfo.deviceId)) {
			return;
		}
		devices.put(deviceInfo.deviceId, deviceInfo);
	}

	/**
	 * Passes the channel to the device's own addChannel; if no device is registered under deviceId
	 * the call does nothing.
	 */
	public static void updateDeviceChannel(long deviceId, PlaybackSession channelInfo) {
		Intrinsics.checkNotNullParameter(channelInfo, "channelInfo");
		DeviceSession deviceInfo = devices.get(deviceId);
		if (deviceInfo != null) {
			deviceInfo.addChannel(channelInfo);
		}
	}

	/**
	 * For a repeated channel id the earlier session stays in the queue.
	 */
	public static void addChannel(PlaybackSession channelInfo) {
		Intrinsics.checkNotNullParameter(channelInfo, "channelInfo");
		if (!channels.containsKey(channelInfo.channelId)) {
			channels.put(channelInfo.channelId, channelInfo);
		}
	}

	/**
	 * Removes matching channels from the queue, then the matching device, then calls onComplete on
	 * the caller's thread. Only the queue is scanned for channels, not the device's own channel
	 * map.
	 */
	public static void removeDeviceAndChannels(long deviceId, Function0<Unit> onComplete) {
		Intrinsics.checkNotNullParameter(onComplete, "onComplete");
		Iterator<PlaybackSession> iter0 = channels.values().iterator();
		while (iter0.hasNext()) {
			PlaybackSession channel = iter0.next();
			Intrinsics.checkNotNullExpressionValue(channel, "iter.next()");
			PlaybackSession channelInfo = channel;
			Long channelDeviceId = channelInfo.deviceId;
			// Channels with no device id are kept; the Long is unboxed for the comparison, so
			// equal values match even when they are different boxes.
			if (channelDeviceId == null || channelDeviceId != deviceId) {
				continue;
			}
			iter0.remove();
		}
		Iterator<DeviceSession> iter1 = devices.values().iterator();
		while (iter1.hasNext()) {
			DeviceSession device = iter1.next();
			Intrinsics.checkNotNullExpressionValue(device, "iter1.next()");
			DeviceSession deviceInfo = device;
			Long deviceId0 = deviceInfo.deviceId;
			if (deviceId0 == null || deviceId0 != deviceId) {
				continue;
			}
			iter1.remove();
		}
		// Invoked even when nothing matched.
		onComplete.invoke();
	}

	/**
	 * Flattens every device's channel map, device by device in registration order, into DTOs; the
	 * queue is not read. The channel id is set after construction because the constructor takes no
	 * id.
	 */
	public static ArrayList<Channel> buildChannelList() {
		ArrayList<Channel> list = new ArrayList<>();
		Iterator<DeviceSession> iter0 = devices.values().iterator();
		while (iter0.hasNext()) {
			DeviceSession next = iter0.next();
			Iterator<PlaybackSession> iter1 = next.channels2.values().iterator();
			while (iter1.hasNext()) {
				PlaybackSession channel = iter1.next();
				String channelName = channel.channelName;
				Intrinsics.checkNotNullExpressionValue(channelName, "channel.channelName");
				String str = channel.sessionKey;
				String thumbnailPath = channel.getThumbnailPath();
				Integer channelNumber = channel.channelNumber;
				Number deviceIdNumber = channel.deviceId;
				Intrinsics.checkNotNullExpressionValue(deviceIdNumber, "channel.deviceId");
				long deviceId = deviceIdNumber.longValue();
				Channel channelDto = new Channel(channelName, str, thumbnailPath, channelNumber, deviceId);
				Number channelIdNumber = channel.channelId;
				Intrinsics.checkNotNullExpressionValue(channelIdNumber, "channel.channelId");
				channelDto.setChannelId(channelIdNumber.longValue());
				list.add(channelDto);
			}
		}
		return list;
	}

	/**
	 * A snapshot list: adding or removing elements leaves the registry unchanged, though the
	 * sessions themselves are the same objects.
	 */
	public static ArrayList<DeviceSession> getDevices() {
		return new ArrayList<>(devices.values());
	}

	/**
	 * Builds one DTO per device in registration order; the device id is stored as the DTO's
	 * timestamp value.
	 */
	public static ArrayList<DeviceDto> buildDeviceList() {
		ArrayList<DeviceDto> list = new ArrayList<>();
		Iterator<DeviceSession> iterator = devices.values().iterator();
		while (iterator.hasNext()) {
			DeviceConnection device = iterator.next();
			String name = device.name;
			String deviceConnectionType = device.deviceType.name();
			String model = device.model;
			String serialNumber = device.serialNumber;
			Intrinsics.checkNotNullExpressionValue(model, "deviceModel");
			DeviceDto deviceDto = new DeviceDto(deviceConnectionType, model, name, serialNumber);
			Number deviceId = device.deviceId;
			Intrinsics.checkNotNullExpressionValue(deviceId, "device.deviceId");
			deviceDto.setTimestamp(deviceId.longValue());
			list.add(deviceDto);
		}
		return list;
	}

	/**
	 * Returns the first channel in that device's map with the given number, or null if the device
	 * is unknown or has no such channel.
	 */
	public static PlaybackSession findChannel(long deviceId, int channelNumber) {
		DeviceSession deviceInfo = devices.get(deviceId);
		if (deviceInfo != null) {
			Collection<PlaybackSession> values = deviceInfo.channels2.values();
			for (PlaybackSession channel : values) {
				if (channel.channelNumber == channelNumber) {
					return channel;
				}
			}
		}
		return null;
	}

	/**
	 * Searches each device's map in registration order and returns the first hit, or null if none
	 * holds that id.
	 */
	public static PlaybackSession findChannelById(Long l) {
		for (DeviceSession device : devices.values()) {
			if (device.channels2.containsKey(l)) {
				return device.channels2.get(l);
			}
		}
		return null;
	}

	/**
	 * Returns null when no device has that id.
	 */
	public static DeviceSession getDevice(long deviceId) {
		DeviceSession deviceInfo = null;
		if (devices.containsKey(deviceId)) {
			deviceInfo = devices.get(deviceId);
		}
		return deviceInfo;
	}

	/**
	 * Within each device, uidUrl is checked before uid, then deviceName, which holds the hbird
	 * device id that a push without a uid carries. The first matching device in insertion order
	 * wins.
	 */
	public static DeviceSession findDeviceByUid(String uid) {
		// After this check uid is non-null, so a device whose compared fields are null never
		// matches.
		Intrinsics.checkNotNullParameter(uid, "uid");
		List<DeviceSession> list = new ArrayList<>();
		for (Map.Entry<Long, DeviceSession> entry : devices.entrySet()) {
			entry.getKey().longValue();
			DeviceSession value = entry.getValue();
			if (Intrinsics.areEqual(value.uidUrl, uid)) {
				return value;
			}
			if (Intrinsics.areEqual(value.uid, uid) || Intrinsics.areEqual(value.deviceName, uid)) {
				list.add(value);
				return value;
			}
		}
		return null;
	}

	/**
	 * Returns the live map, not a copy; changes made through it alter the registry directly.
	 */
	public static LinkedHashMap<Long, DeviceSession> getDeviceMap() {
		return devices;
	}

	/**
	 * Returns the live queue, so changes made through it alter the registry directly.
	 */
	public static LinkedHashMap<Long, PlaybackSession> getChannelMap() {
		return channels;
	}

	public static DeviceSession getCurrentDevice() {
		return currentDevice;
	}

	// Groups the queued channels by the device they belong to, skipping duplicates.
	private static Map<DeviceSession, List<PlaybackSession>> groupChannelsByDevice() {
		HashMap<DeviceSession, List<PlaybackSession>> map = new HashMap<>();
		Collection<PlaybackSession> values = channels.values();
		Intrinsics.checkNotNullExpressionValue(values, "mPlayList.values");
		// Walks a copy, so the loop runs over a fixed snapshot of the queue.
		Iterator<PlaybackSession> iterator = new ArrayList<>(values).iterator();
		while (iterator.hasNext()) {
			PlaybackSession channelInfo = iterator.next();

			// Sessions with no device are grouped under a null key, which HashMap allows.
			List<PlaybackSession> list = map.get(channelInfo.device);
			if (list != null) {
				if (!list.contains(channelInfo)) {
					list.add(channelInfo);
				}
			} else {
				List<PlaybackSession> list2 = new ArrayList<>();
				list2.add(channelInfo);
				List<PlaybackSession> previous = map.put(channelInfo.device, list2);
			}
		}

		return map;
	}

	/**
	 * True only when the device has a channel with this number under a different name. Example: if
	 * channel 3 is named "Front", (3, "Back") gives true and (3, "Front") gives false; an unknown
	 * device or unused number gives false.
	 */
	public static boolean hasChannelNameConflict(long deviceId, int channelNumber, String channelName) {
		Intrinsics.checkNotNullParameter(channelName, "channelName");
		DeviceSession deviceInfo = devices.get(deviceId);
		if (deviceInfo != null) {
			Collection<Map.Entry<Long, PlaybackSession>> entries = deviceInfo.channels2.entrySet();
			Iterator<Map.Entry<Long, PlaybackSession>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, PlaybackSession> entry = iterator.next();
				if (channelNumber == entry.getValue().channelNumber) {
					if(!channelName.equals(entry.getValue().channelName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True if any channel in the registered device's map uses this number.
	 */
	public static boolean hasChannel(long deviceId, int channelNumber) {
		DeviceSession deviceInfo = devices.get(deviceId);
		if (deviceInfo != null) {
			Collection<Map.Entry<Long, PlaybackSession>> entries = deviceInfo.channels2.entrySet();
			Iterator<Map.Entry<Long, PlaybackSession>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				if (channelNumber == iterator.next().getValue().channelNumber) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when some device in the queue is remote or connected by UID and has more than four
	 * queued channels; groups with a null device are skipped. Example: five queued channels of one
	 * UID device give true, four give false. The loop keeps going after a hit, but the answer
	 * stays true.
	 */
	public static boolean hasLargeGroup() {
		Iterator<Map.Entry<DeviceSession, List<PlaybackSession>>> iterator = groupChannelsByDevice().entrySet().iterator();
		boolean flag = false;
		while (iterator.hasNext()) {
			Map.Entry<DeviceSession, List<PlaybackSession>> next = iterator.next();
			DeviceConnection deviceInfo = next.getKey();
			List<PlaybackSession> list = next.getValue();
			if (deviceInfo == null || !deviceInfo.isRemote() && deviceInfo.connectionType != ConnectionType.UID
					|| list.size() <= 4) {
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Empties only the queue; each device's map keeps its channels.
	 */
	public static void clearChannels() {
		channels.clear();
	}

	/**
	 * Passes the flag to setStreamMode on every registered device.
	 */
	public static void setDevicesFlag(boolean z) {
		for (Map.Entry<Long, DeviceSession> entry : devices.entrySet()) {
			DeviceSession deviceInfo = entry.getValue();
			deviceInfo.setStreamMode(z);
		}
	}

	/**
	 * Sets the audio-enabled state of every channel in every device's map; the queue is not
	 * touched.
	 */
	public static void setChannelsChecked(boolean z) {
		Collection<Map.Entry<Long, DeviceSession>> entries = devices.entrySet();
		Iterator<Map.Entry<Long, DeviceSession>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			DeviceSession deviceInfo = iterator.next().getValue();
			Collection<Map.Entry<Long, PlaybackSession>> entries0 = deviceInfo.channels2.entrySet();
			Iterator<Map.Entry<Long, PlaybackSession>> iterator0 = entries0.iterator();
			while (iterator0.hasNext()) {
				Map.Entry<Long, PlaybackSession> element0 = iterator0.next();
				PlaybackSession channelInfo = element0.getValue();
				channelInfo.setAudioEnabled(z);
			}
		}
	}

	/**
	 * Sets the muted state of every channel in every device's map; the queue is not touched.
	 */
	public static void setChannelsSelected(boolean z) {
		Collection<Map.Entry<Long, DeviceSession>> entries = devices.entrySet();
		Iterator<Map.Entry<Long, DeviceSession>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			DeviceSession deviceInfo = iterator.next().getValue();
			Collection<Map.Entry<Long, PlaybackSession>> entries0 = deviceInfo.channels2.entrySet();
			Iterator<Map.Entry<Long, PlaybackSession>> iterator0 = entries0.iterator();
			while (iterator0.hasNext()) {
				Map.Entry<Long, PlaybackSession> element0 = iterator0.next();
				PlaybackSession channelInfo = element0.getValue();
				channelInfo.setMuted(z);
			}
		}
	}

	public static void setCurrentDevice(DeviceSession deviceInfo) {
		currentDevice = deviceInfo;
	}

	/**
	 * Replaces the stored session whose key equals the new session's id; when no device has that
	 * id nothing is added. The put only replaces a value under an existing key, so it does not
	 * change the map's structure during the loop.
	 */
	public static void updateDevice(DeviceSession deviceInfo) {
		Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
		Collection<Map.Entry<Long, DeviceSession>> entries = devices.entrySet();
		for (Map.Entry<Long, DeviceSession> entry : entries) {
			if (Intrinsics.areEqual(entry.getKey(), deviceInfo.deviceId)) {
				devices.put(entry.getKey(), deviceInfo);
			}
		}
	}

	/**
	 * Results reported by the background device workers, each under its work's key.
	 */
	private static final HashMap<Object, Object> results = new HashMap<>();

	/**
	 * Synchronized on the class, so saves and takes from different threads do not interleave; a
	 * second save under the same key overwrites the first.
	 */
	public static synchronized void saveResult(Object key, Object result) {
		results.put(key, result);
	}

	/**
	 * Removes the entry as it returns it, so each result is taken once; returns null when nothing
	 * is stored under the key.
	 */
	public static synchronized Object takeResult(Object key) {
		return results.remove(key);
	}
}
