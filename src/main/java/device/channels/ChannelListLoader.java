/*
 * Turns the device's cached system info and camera data into one live PlaybackSession per channel
 * and passes the list to a ResponseHandler. sysInfo and camera must already be filled in, for
 * example by DeviceInfoLoader.fetchDeviceInfo, and the session's channel count and start index are
 * overwritten as a side effect.
 */
package device.channels;

import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.garbevan.profile.RtspPlaybackDevice;

import com.belnelia.common.WiseError;

import java.util.ArrayList;
import java.util.List;

public class ChannelListLoader {
	RtspPlaybackDevice device;
	DeviceSession settings;
	boolean connected, liveEnabled;
	
	public ChannelListLoader(RtspPlaybackDevice device, DeviceSession settings, boolean connected, boolean liveEnabled) {
		this.device = device;
		this.settings = settings;
		this.connected = connected;
		this.liveEnabled = liveEnabled;
	}
	
	/**
	 * 디바이스의 채널 목록을 로딩
	 * @param handler
	 */
	public void loadChannels(ResponseHandler handler) {
		List<PlaybackSession> channelList = new ArrayList<>();
		
		// 연결 상태일시 라이브 각 채널 생성
		if(device.sysInfo != null) {
			// The channel count comes from sysInfo, but names are read by index from
			// camera.channels, so camera must hold at least that many entries; a count of 4 reads
			// indices 0 to 3.
			int w_ch = device.sysInfo.live_ch_count;
			settings.channelCount = w_ch;
			settings.channelStart = 0;
			
			for(int i = 0; i < w_ch; i++) {
				// Stream type is the channel index, muted follows liveEnabled, and audio is always
				// off.
				PlaybackSession ads = new PlaybackSession.Builder()
						.setStreamType(i)
						.setName(device.camera.channels.get(i).name)
						.setPlaybackTime(settings.deviceId)
						.setMuted(liveEnabled)
						.setAudioEnabled(false).build();
				
				channelList.add(ads);
			}
			
			handler.onItem(channelList);
		} else {
			// Without sysInfo the handler gets NETWORK_HTTP_ERROR and the session counts stay
			// untouched.
			handler.onError(WiseError.NETWORK_HTTP_ERROR);
		}
	}
}
