/*
 * Fetches a DVR's system info and camera list in one request chain, caches both on the
 * RtspPlaybackDevice, and builds a DeviceDetail from them. The first two handlers only store their
 * response on the device. The last handler reads those stored values, so it needs both requests to
 * have completed first. It then checks the device MAC against MACs already held by the session,
 * rejecting a different device, or records the MAC on first contact, before copying name, type,
 * channel count and model onto the session.
 */
package device.channels;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.garbevan.profile.RtspPlaybackDevice;

import com.belnelia.common.WiseError;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;

import info.DeviceDetail;

public class DeviceInfoLoader {
	RtspPlaybackDevice device;
	DeviceSession session;
	
	public DeviceInfoLoader(RtspPlaybackDevice device, DeviceSession session) {
		this.device = device;
		this.session = session;
	}
	
	/**
	 * 디바이스 정보를 가져옴
	 * @param handler
	 */
	public void fetchDeviceInfo(ResponseHandler handler) {
		// Final so the anonymous handler below can fill it in.
		final DeviceDetail detail = new DeviceDetail();
		
		new RequestChain()
				.init(session)
				.addRequest(ApiEndpoint.cgiDvrSysinfo)
				.addRequest(ApiEndpoint.cgiDvrCamera)
				.executeAll(new ResponseHandler<CgiSystemSysInfo>() {
					@Override
					public void onItem(CgiSystemSysInfo item) {
						device.sysInfo = item;
					}
				},
				
				new ResponseHandler<CgiDeviceCamera>() {
					@Override
					public void onItem(CgiDeviceCamera item) {
						device.camera = item;
					}
				},
				
				new ResponseHandler() {
					@Override
					public void onItem(Object item) {
						CgiSystemSysInfo w_info = device.sysInfo;
						detail.name = w_info.model_name;
						detail.deviceType = "DVR";
						detail.firmwareVersion = w_info.version;
						detail.model = detail.name;
						detail.macAddress = w_info.mac;
						detail.channelCount = w_info.live_ch_count;
						// Stored upper-cased; the comparison below tries both cases against the
						// session list.
						detail.macAddresses.add(detail.macAddress.toUpperCase());
						
						// Names come from camera.channels by position and channels gets the
						// indices, so a count of 3 adds 0, 1 and 2.
						for(int i = 0; i < detail.channelCount; i++) {
							detail.channelNames.add(device.camera.channels.get(i).name);
							detail.channels.add(i);
						}
						
						// Example: detail holds "AB12" and the session holds "ab12"; the
						// lower-case lookup matches, so error stays false and loading continues.
						if(session.macAddresses.size() != 0) {
							// 장치 정보의 리스트중 하나라도 동일한 recorderId가 존재하지 않을경우 에러 처리
							boolean error = true;
							for(String macAddress : detail.macAddresses) {
								if(session.macAddresses.contains(macAddress.toLowerCase()) || session.macAddresses.contains( macAddress.toUpperCase())) {
									error = false;
									break;
								}
							}
							
							if(error) {
								handler.onError(WiseError.NETWORK_DEFERENT_DEVICE);
								return;
							}
						} else {
							// On first contact the session has no MACs yet, so this device's MAC
							// becomes the one expected on later fetches.
							session.macAddresses.add(device.sysInfo.mac.toUpperCase());
						}
						
						// 장치 정보를 세션에 적용
						session.name = detail.name;
						session.deviceType = session.parseDeviceType(detail.deviceType);
						session.channelCount = detail.channelCount;
						session.serialNumber = detail.firmwareVersion;
						session.setModel(detail.model);
						
						handler.onItem(detail);
					}
					
					@Override
					public void onError(WiseError e) {
						// Errors delivered to this final handler are forwarded unchanged to the
						// caller.
						handler.onError(e);
					}
				});
		
	}
}
