/*
 * Fetches a camera's network interfaces, date setting, system limits and device info through one
 * request chain, then builds a DeviceDetail for the caller. The first four handlers only store
 * each parsed reply on the camera object or the session. The last handler reads those stored
 * values back, so it depends on them being filled first. It checks the reported MAC addresses
 * against the session, settles the session's device type, and writes the name, model and channel
 * count back to the session before calling handler.onItem. Only that last handler overrides
 * onError, forwarding errors to the caller.
 */
package app.device3;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.StringUtils;
import com.belnelia.parser.attr.model.CgiSystem;
import com.belnelia.parser.garbevan.model.network.GarbevanNetworkInterface;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import device.ConnectionType;
import device.DeviceType;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import info.DeviceDetail;

import java.util.ArrayList;
import java.util.List;

import app.net.ResponseHandler;

import app.garbevan.profile.GarbevanCamera;

import app.proxy.DeviceSession;

/**
 * 장치의 4가지 기본 정보를 조회한다.
 *
 * 조회 항목: NetworkInterface, DateTimeSetting, systemlimit, deviceinfo
 * 최종 결과: DeviceDetail 객체로 반환
 */
public class DeviceInfoLoader {

    DeviceSession settings;
    GarbevanCamera device;

    public DeviceInfoLoader(GarbevanCamera device, DeviceSession settings) {
        this.device = device;
        this.settings = settings;
    }

    /**
     * 장치 상세 정보 로드.
     */
    public void load(ResponseHandler<DeviceDetail> handler) {

        RequestChain chain = new RequestChain()
            .init(settings)
            .addRequest(ApiEndpoint.networkInterface)
            .addRequest(ApiEndpoint.dateTimeSetting)
            .addRequest(ApiEndpoint.systemLimit)
            .addRequest(ApiEndpoint.deviceinfo);

        List<ResponseHandler> batch = new ArrayList<>();

        // 결과 캐싱
        batch.add(new ResponseHandler<GarbevanSystemDeviceInfo>() {
            @Override
            public void onItem(GarbevanSystemDeviceInfo v) {
                device.deviceInfo = v;
            }
        });

        batch.add(new ResponseHandler<GarbevanNetworkInterface>() {
            @Override
            public void onItem(GarbevanNetworkInterface v) {
                device.networkInterface = v;
            }
        });

        batch.add(new ResponseHandler<GarbevanSystemDate>() {
            @Override
            public void onItem(GarbevanSystemDate v) {
                device.systemDate = v;
            }
        });

        batch.add(new ResponseHandler<CgiSystem.Limit>() {
            @Override
            public void onItem(CgiSystem.Limit v) {

                // The system limit reply sets the session's channel count from MaxChannel and its
                // channel start from ChannelExpansionLimit; both feed the channel list and device
                // type rules in the final handler.
                settings.channelCount = v.MaxChannel;
                settings.channelStart = v.ChannelExpansionLimit;
            }
        });

        // 최종 결과 조합
        ResponseHandler returnCallback = new ResponseHandler() {
            @Override
            public void onError(WiseError errorType) {
                handler.onError(errorType);
            }
            @Override
            public void onItem(Object obj) {
                // Inside this handler the local name device means the new DeviceDetail, so the
                // cached camera data is reached through DeviceInfoLoader.this.device.
                DeviceDetail device = new DeviceDetail();

                // A blank device name, or the generic name "camera" in any letter case, falls back
                // to the model; for example DeviceName "Camera" with Model "X1" gives the name
                // "X1".
                device.name = (StringUtils.isEmpty(DeviceInfoLoader.this.device.deviceInfo.DeviceName) ||
                    DeviceInfoLoader.this.device.deviceInfo.DeviceName.equalsIgnoreCase("camera")) ?
                    DeviceInfoLoader.this.device.deviceInfo.Model :
                    DeviceInfoLoader.this.device.deviceInfo.DeviceName;

                device.macAddress = DeviceInfoLoader.this.device.deviceInfo.ConnectedMACAddress;
                device.deviceType = DeviceInfoLoader.this.device.deviceInfo.DeviceType;
                device.firmwareVersion = DeviceInfoLoader.this.device.deviceInfo.FirmwareVersion;
                device.model = DeviceInfoLoader.this.device.deviceInfo.Model;

                device.channelCount = DeviceInfoLoader.this.settings.channelCount;
                device.channelStart = DeviceInfoLoader.this.settings.channelStart;

                // 채널 목록 구성
                int channelCount = device.channelCount == 0?device.channelStart:device.channelCount;
                // When MaxChannel is 0 the channel start value is used as the count instead; for
                // example count 0 and start 4 give names "CH 01" to "CH 04" and indices 0 to 3.
                for(int i=0; i<channelCount; i++) {
                    device.channelNames.add(String.format("CH %02d", i+1));
                    device.channels.add(i);
                }

                // 네트워크 인터페이스 구성
                if(DeviceInfoLoader.this.device.networkInterface != null) {
                    for(int i = 0; i < DeviceInfoLoader.this.device.networkInterface.NetworkInterfaces.size(); i++) {
                        device.macAddresses.add(DeviceInfoLoader.this.device.networkInterface.NetworkInterfaces.get(i).MACAddress.toUpperCase());
                    }
                }

                // MAC 주소 검증
                if(DeviceInfoLoader.this.settings.macAddresses.size() != 0) {
                    // When the session already holds MAC addresses, at least one address reported
                    // now must be in that list in lower or upper case, otherwise
                    // NETWORK_DEFERENT_DEVICE is returned and no result is delivered. Without
                    // network interface data the reported list is empty, so a session with stored
                    // addresses always gets that error.
                    boolean deferentProduct = true;
                    for(String mac : device.macAddresses) {
                        if(DeviceInfoLoader.this.settings.macAddresses.contains(mac.toLowerCase()) || DeviceInfoLoader.this.settings.macAddresses.contains(mac.toUpperCase())) {
                            deferentProduct = false;
                        }
                    }

                    if(deferentProduct) {
                        handler.onError(WiseError.NETWORK_DEFERENT_DEVICE);
                        return;
                    }
                } else {
                    // A session with no stored addresses saves the reported ones in upper case,
                    // and they become the reference for the check above on later loads.
                    if(DeviceInfoLoader.this.device.networkInterface != null) {

                        for(int i = 0; i < DeviceInfoLoader.this.device.networkInterface.NetworkInterfaces.size(); i++) {
                            DeviceInfoLoader.this.settings.macAddresses.add(DeviceInfoLoader.this.device.networkInterface.NetworkInterfaces.get(i).MACAddress.toUpperCase());
                        }
                    }
                }

                // DeviceType 설정
                if(DeviceInfoLoader.this.settings.channelCount == 1 && DeviceInfoLoader.this.settings.channelStart == 0) {
                    // Exactly one channel with start 0 marks a single-channel camera (NWC); any
                    // other layout becomes MDC unless the reported type is ENCODER in any letter
                    // case, which is parsed through the session instead.
                    DeviceInfoLoader.this.settings.deviceType = DeviceType.NWC;
                } else if(!device.deviceType.equalsIgnoreCase(DeviceType.ENCODER.name())) {
                    DeviceInfoLoader.this.settings.deviceType = DeviceType.MDC;
                } else {
                    DeviceInfoLoader.this.settings.deviceType = DeviceInfoLoader.this.settings.parseDeviceType(device.deviceType);
                }

                device.deviceType = DeviceInfoLoader.this.settings.deviceType.name();

                // 세션에 정보 저장
                DeviceInfoLoader.this.settings.name = device.name;
                DeviceInfoLoader.this.settings.serialNumber = device.firmwareVersion;
                DeviceInfoLoader.this.settings.model = device.model;
                DeviceInfoLoader.this.settings.legacyModel = false;
                // This writes back the raw MaxChannel value, not the fallback count used for the
                // channel list above.
                DeviceInfoLoader.this.settings.channelCount = device.channelCount;

                handler.onItem(device);

            }
        };

        batch.add(returnCallback);

        ResponseHandler[] handlers = batch.toArray(new ResponseHandler[batch.size()]);
        // The UID connection type runs the chain with execute and every other type with
        // executeAll; both get the same handler array with the combining handler last.
        if(settings.connectionType.equals(ConnectionType.UID)) {
            chain.execute(handlers);
        } else {
            chain.executeAll(handlers);
        }

    }

}
