/*
 * Reads a camera's identity over GARBEVAN requests, caches each response in the shared
 * GarbevanCamera state and copies the result into the DeviceSession. load chooses one of two
 * paths: a full path that queries device info, network interfaces, video sources, date settings
 * and profile policy, or a shorter path built on the connection-info response. Each path queues
 * typed handlers that store their items in state, followed by a final handler that reads only
 * state. That handler builds a DeviceDetail, checks or records MAC addresses, updates settings and
 * passes the detail to the caller.
 */
package app.device2;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import info.DeviceDetail;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.garbevan.profile.GarbevanCamera;
import com.belnelia.common.WiseError;
import com.belnelia.common.util.StringUtils;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.network.GarbevanNetworkInterface;
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import device.ConnectionType;
import device.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 카메라 접속 정보를 기반으로 카메라 정보를 취득하기 위해
 * GARBEVAN(deviceinfo, videosourceinfo, videoprofilepolicy, date-Setting, networkinterface) 또는
 * connectioninfo 를 호출합니다.
 */

public class DeviceInfoLoader {

    /**
     * state caches GARBEVAN responses across calls, and settings receives the resulting device
     * identity.
     */
    GarbevanCamera state;
    DeviceSession settings;

    /**
     * Both objects are shared and changed in place: responses land in state and identity fields
     * land in settings, so later calls see earlier results.
     */
    public DeviceInfoLoader(GarbevanCamera state, DeviceSession settings) {
        this.state = state;
        this.settings = settings;
    }

    /**
     * Full path, used while settings.loggedIn is false and no connection-info response is cached;
     * it sets neither, so load keeps choosing it.
     */
    private void loadFullInfo(final ResponseHandler handler) {
        final RequestChain chain = new RequestChain()
                .init(settings)
                .addRequest(ApiEndpoint.networkInterface)
                .addRequest(ApiEndpoint.videosourceinfo)
                .addRequest(ApiEndpoint.dateTimeSetting)
                .addRequest(ApiEndpoint.videoprofilepolicy);

        final List<ResponseHandler> handlers = new ArrayList<>();

        // Device info is fetched once per state: when it is cached, both the request and its
        // handler are skipped and the final handler reuses the cached object, leaving four
        // requests instead of five.
        if (state.deviceInfo == null) {
            chain.addRequest(ApiEndpoint.deviceinfo);
            handlers.add(new ResponseHandler<GarbevanSystemDeviceInfo>() {
                @Override
                public void onItem(GarbevanSystemDeviceInfo item) {
                    state.deviceInfo = item;
                }
            });
        }

        handlers.add(new ResponseHandler<GarbevanNetworkInterface>() {
            @Override
            public void onItem(GarbevanNetworkInterface item) {
                state.networkInterface = item;
            }
        });

        handlers.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource item) {
                state.videoSource = item;
            }
        });

        handlers.add(new ResponseHandler<GarbevanSystemDate>() {
            @Override
            public void onItem(GarbevanSystemDate item) {
                state.systemDate = item;
            }
        });

        handlers.add(new ResponseHandler<GarbevanMediaVideoProfilePolicy>() {
            @Override
            public void onItem(GarbevanMediaVideoProfilePolicy item) {
                    state.videoProfilePolicies = item;
            }
        });

        // Final untyped handler: it ignores its own item argument and relies on the earlier
        // handlers having filled state before it runs. Errors routed to it go straight to the
        // caller.
        handlers.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                handler.onError(error);
            }

            @Override
            public void onItem(Object item) {
                DeviceDetail detail = new DeviceDetail();
                // Without device info no detail can be built, so this reports NETWORK_HTTP_ERROR
                // even when other responses arrived.
                if (state.deviceInfo == null) {
                    handler.onError(WiseError.NETWORK_HTTP_ERROR);
                } else {
                    // Name falls back to Model when StringUtils.isEmpty reports DeviceName empty;
                    // for example, DeviceName "" with Model "CAM-A" gives name "CAM-A".
                    detail.name = StringUtils.isEmpty(state.deviceInfo.DeviceName) ? state.deviceInfo.Model : state.deviceInfo.DeviceName;
                    detail.macAddress = state.deviceInfo.ConnectedMACAddress;
                    detail.firmwareVersion = state.deviceInfo.FirmwareVersion;
                    detail.model = state.deviceInfo.Model;
                    // Without a video-source response, channelCount keeps its DeviceDetail
                    // default.
                    if (state.videoSource != null) {
                        detail.channelCount = state.videoSource.VideoSources.size();
                    }
                    // Model "SSM-NVR" replaces the reported DeviceType with "SSM"; the
                    // settings.deviceType assignment below applies the same override directly as
                    // DeviceType.SSM.
                    detail.deviceType =  state.deviceInfo.Model.equals("SSM-NVR") ? "SSM" : state.deviceInfo.DeviceType;

                    // Names and channels are added in video-source order, one pair per index up to
                    // channelCount.
                    for(int i = 0; i < detail.channelCount; i++){
                        detail.channelNames.add(state.videoSource.VideoSources.get(i).Name);
                        detail.channels.add(state.videoSource.VideoSources.get(i).Channel);
                    }

                    // Only non-empty MAC addresses are kept, and they are uppercased, so every
                    // entry in detail.macAddresses is uppercase.
                    if(state.networkInterface != null) {
                        for(int i = 0; i < state.networkInterface.NetworkInterfaces.size(); i++){
                            String macAddress = state.networkInterface.NetworkInterfaces.get(i).MACAddress;

                            if(macAddress == null || macAddress.isEmpty()) {
                                continue;
                            } else {
                                detail.macAddresses.add(state.networkInterface.NetworkInterfaces.get(i).MACAddress.toUpperCase());
                            }
                        }
                    }

                    // MAC 주소 검증
                    if(settings.macAddresses.size() != 0) {
                        // A non-empty settings list means an identity was recorded earlier; at
                        // least one MAC from this response must match it, or the device counts as
                        // a different one.
                        boolean chkDeferentDevice = false;

                        for (String strMacAddress : detail.macAddresses) {
                            // Both case forms are tried, so stored entries match when they are
                            // all-lower or all-upper, never in mixed case. Example: stored
                            // "aa:bb:cc:00:11:22" matches reported "AA:BB:CC:00:11:22" through
                            // toLowerCase.
                            if (settings.macAddresses.contains(strMacAddress.toLowerCase()) || settings.macAddresses.contains(strMacAddress.toUpperCase())) {
                                chkDeferentDevice = true;
                                break;
                            }
                        }

                        if (!chkDeferentDevice) {
                            handler.onError(WiseError.NETWORK_DEFERENT_DEVICE);
                            // Returning here leaves settings unchanged, and the caller receives
                            // only the NETWORK_DEFERENT_DEVICE error, never the detail.
                            return;
                        }
                    } else {
                        // settings.macAddresses 가 비어 있으면 취득한 networkinterface 의 MAC 주소를 담아준다.
                        if (state.networkInterface != null) {
                            // The first successful load records the identity as the uppercase,
                            // non-empty MACs of every interface. With no network-interface
                            // response nothing is stored, and the next load records again instead
                            // of verifying.
                            for(int i = 0; i < state.networkInterface.NetworkInterfaces.size(); i++){
                                String macAddress = state.networkInterface.NetworkInterfaces.get(i).MACAddress;


                                if(macAddress == null || macAddress.isEmpty())  {
                                    continue;
                                } else {
                                    // 대문자로 변환하여 저장
                                    settings.macAddresses.add(state.networkInterface.NetworkInterfaces.get(i).MACAddress.toUpperCase());
                                }
                            }
                        }
                    }

                    // settings changes only after the MAC check passes; serialNumber receives the
                    // firmware version and legacyModel is cleared. The caller then gets a detail
                    // that settings already reflects.
                    settings.deviceType = state.deviceInfo.Model.equals("SSM-NVR") ? DeviceType.SSM : settings.parseDeviceType(detail.deviceType);
                    settings.name = detail.name;
                    settings.serialNumber = detail.firmwareVersion;
                    settings.model = detail.model;
                    settings.legacyModel = false;
                    settings.channelCount = detail.channelCount;

                    handler.onItem(detail);
                }
            }
        });

        ResponseHandler[] handlerList = handlers.toArray(new ResponseHandler[handlers.size()]);

        // settings.connectionType must be non-null, since equals is called on it; UID sessions run
        // the chain through execute and every other type through executeAll.
        if(settings.connectionType.equals(ConnectionType.UID)) {
            chain.execute(handlerList);
        } else {
            chain.executeAll(handlerList);
        }
    }

    /**
     * Connection-info path: fetches video sources and profile policy, plus connection info when it
     * is not cached, then builds the detail from the connection-info response. On success it also
     * sets loggedIn and the HTTP, HTTPS and RTSP ports, which keeps load on this path from then
     * on.
     */
    private void loadConnectionInfo(final ResponseHandler handler) {
        final RequestChain chain = new RequestChain()
                .init(settings)
                .addRequest(ApiEndpoint.videosourceinfo)
                .addRequest(ApiEndpoint.videoprofilepolicy);

        final List<ResponseHandler> handlers = new ArrayList<>();

        // Connection info is fetched once per state, in the same way as device info on the full
        // path.
        if (state.connectionInfo == null) {
            chain.addRequest(ApiEndpoint.connectionInfo);
            handlers.add(new ResponseHandler<GarbevanConnectionInfo>() {
                @Override
                public void onItem(GarbevanConnectionInfo item) {
                    state.connectionInfo = item;
                }
            });
        }


        handlers.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource item) {
                state.videoSource = item;
            }
        });

        handlers.add(new ResponseHandler<GarbevanMediaVideoProfilePolicy>() {
            @Override
            public void onItem(GarbevanMediaVideoProfilePolicy item) {
                state.videoProfilePolicies = item;
            }
        });

        handlers.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                handler.onError(error);
            }

            @Override
            public void onItem(Object item) {
                DeviceDetail detail = new DeviceDetail();
                // A missing connection-info response means no detail can be built, so it is
                // reported as NETWORK_HTTP_ERROR.
                if (state.connectionInfo == null) {
                    handler.onError(WiseError.NETWORK_HTTP_ERROR);
                } else {
                    // Uses the same name fallback as the full path, read from the connection-info
                    // device section; macAddress is the eth0 address as reported and may be null.
                    detail.name = StringUtils.isEmpty(state.connectionInfo.getDeviceInfo().getDeviceName()) ? state.connectionInfo.getDeviceInfo().getModel() :state.connectionInfo.getDeviceInfo().getDeviceName();
                    detail.macAddress = state.connectionInfo.getInter().getMacAddress().getEth0();
                    detail.firmwareVersion = state.connectionInfo.getDeviceInfo().getFirmwareVersion();
                    detail.model = state.connectionInfo.getDeviceInfo().getModel();
                    if (state.videoSource != null) {
                        detail.channelCount = state.videoSource.VideoSources.size();
                    }
                    detail.deviceType =  state.connectionInfo.getDeviceInfo().getModel().equals("SSM-NVR") ? "SSM" : state.connectionInfo.getDeviceInfo().getDeviceType();

                    for(int i = 0; i < detail.channelCount; i++){
                        detail.channelNames.add(state.videoSource.VideoSources.get(i).Name);
                        detail.channels.add(state.videoSource.VideoSources.get(i).Channel);
                    }

                    String macAddressEth0 = state.connectionInfo.getInter().getMacAddress().getEth0();
                    String macAddressEth1 = state.connectionInfo.getInter().getMacAddress().getEth1();
                    String macAddressEth2 = state.connectionInfo.getInter().getMacAddress().getEth2();

                    // Null addresses become empty strings, so the case conversions and the isEmpty
                    // check below never see null. detail.macAddresses therefore always gets three
                    // entries, empty ones included.
                    if (macAddressEth0 == null) {
                        macAddressEth0 = "";
                    }
                    if (macAddressEth1 == null) {
                        macAddressEth1 = "";
                    }
                    if (macAddressEth2 == null) {
                        macAddressEth2 = "";
                    }

                    detail.macAddresses.add(macAddressEth0);
                    detail.macAddresses.add(macAddressEth1);
                    detail.macAddresses.add(macAddressEth2);

                    // MAC 주소 검증
                    if(settings.macAddresses.size() != 0) {
                        boolean chkDeferentDevice = false;

                        for (String strMacAddress : detail.macAddresses) {
                            // These entries are not uppercased beforehand, but trying both case
                            // forms still matches stored all-lower or all-upper entries; an empty
                            // entry matches only if the stored list holds an empty string.
                            if (settings.macAddresses.contains(strMacAddress.toLowerCase()) || settings.macAddresses.contains(strMacAddress.toUpperCase())) {
                                chkDeferentDevice = true;
                                break;
                            }
                        }

                        if (!chkDeferentDevice) {
                            handler.onError(WiseError.NETWORK_DEFERENT_DEVICE);
                            // As on the full path, a mismatch stops here with settings untouched.
                            return;
                        }
                    } else {
                        state.connectionInfo.getInter();
                        // 비어 있지 않은 MAC 주소를 대문자로 변환하여 저장
                        for (String macAddress : new String[]{macAddressEth0, macAddressEth1, macAddressEth2}) {
                            if (!macAddress.isEmpty()) {
                                settings.macAddresses.add(macAddress.toUpperCase());
                            }
                        }
                    }

                    settings.deviceType = state.connectionInfo.getDeviceInfo().getModel().equals("SSM-NVR") ? DeviceType.SSM :  settings.parseDeviceType(detail.deviceType);
                    settings.name = detail.name;
                    settings.serialNumber = detail.firmwareVersion;
                    settings.model = detail.model;
                    settings.legacyModel = false;
                    settings.channelCount = detail.channelCount;
                    // Setting loggedIn makes load take this path on every later call.
                    settings.loggedIn = true;

                    // Ports are set only on this path; the full path leaves them as they were.
                    settings.httpPort = state.connectionInfo.getPortConf().getHttpPort();
                    settings.httpsPort = state.connectionInfo.getPortConf().getHttpsPort();
                    settings.rtspPort = state.connectionInfo.getPortConf().getRtspPort();

                    handler.onItem(detail);
                }
            }
        });

        ResponseHandler[] handlerList = handlers.toArray(new ResponseHandler[handlers.size()]);

        if(settings.connectionType.equals(ConnectionType.UID)) {
            chain.execute(handlerList);
        } else {
            chain.executeAll(handlerList);
        }
    }

    /**
     * Chooses the connection-info path once a login is recorded or a connection-info response is
     * cached, and otherwise the full path; both report through handler.
     */
    public void load(ResponseHandler handler) {
        // connectioninfo 를 이미 사용 중이거나 취득했으면 connectioninfo 기반으로 조회
        if (settings.loggedIn || state.connectionInfo != null) {
            loadConnectionInfo(handler);
        } else {
            loadFullInfo(handler);
        }
    }
}
