/*
 * Consumes the device-info reply of probeDevice, and on success installs a media handler as
 * DeviceInfoCallback does. On failure the connection type decides the next step: DDNS with a
 * session uid moves to P2P through the proxy server, DDNS with flag set retries over IP through
 * fetchDeviceInfo, and unknown or DVR devices fall back to RtspPlaybackDevice. All remaining cases
 * report the error to the caller.
 */
package app.proxy;

import com.belnelia.common.WiseError;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import device.ConnectionType;
import info.DeviceDetail;
import device.DeviceType;

import kotlin.Unit;

import app.net.ResponseHandler;

import app.garbevan.profile.NvrPlaybackDevice;
import app.garbevan.profile.RtspPlaybackDevice;
import app.garbevan.profile.GarbevanLegacyManager;
import app.garbevan.profile.GarbevanPlaybackDevice;
import app.garbevan.profile.GarbevanPlaybackManager;
import app.garbevan.profile.GarbevanStreamManager;

class DeviceInfoRetryCallback extends ResponseHandler<GarbevanSystemDeviceInfo> {
    final DeviceSession session;
    final DeviceSession target;
    final ResponseHandler<DeviceDetail> callback;
    final boolean flag;

    DeviceInfoRetryCallback(DeviceSession session,
                            DeviceSession device,
                            ResponseHandler<DeviceDetail> callback,
                            boolean flag) {
        this.session = session;
        this.target = device;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onItem(GarbevanSystemDeviceInfo item) {
        // SSM-NVR in the model outranks the case-insensitive type match, and unlisted types get
        // the playback manager.
        if(item.Model.contains("SSM-NVR")){
            session.deviceModel = new GarbevanLegacyManager(session.context);
            ((GarbevanLegacyManager) session.deviceModel).deviceInfo = item;
        }else if (item.DeviceType.equalsIgnoreCase(DeviceType.NVR.name())) {
            session.deviceModel = new GarbevanStreamManager(session.context);
            ((GarbevanStreamManager) session.deviceModel).deviceInfo = item;
        }else if (item.DeviceType.equalsIgnoreCase(DeviceType.ENCODER.name())) {
            session.deviceModel = new NvrPlaybackDevice(session.context);
            ((NvrPlaybackDevice) session.deviceModel).deviceInfo = item;
        }else if (item.DeviceType.equalsIgnoreCase(DeviceType.MDC.name())) {
            session.deviceModel = new GarbevanPlaybackDevice(session.context);
            ((GarbevanPlaybackDevice) session.deviceModel).deviceInfo = item;
        }else{
            session.deviceModel = new GarbevanPlaybackManager(session.context);
            ((GarbevanPlaybackManager) session.deviceModel).deviceInfo = item;
        }

        // maxRetries is not changed on the direct path here.
        if (!target.uid.isEmpty() && !session.useHttps && !item.Model.contains("SSM-NVR"))
            session.openStream(target, new DeviceInfoRetryProceedCallback(this));
        else
            session.deviceModel.queryDevice(target, callback);
    }

    @Override
    public void onError(WiseError error) {
        // UID targets and codes 490 and 401 end the attempt with the handler cleared, so the next
        // probe starts detection again.
        if (target.connectionType == ConnectionType.UID
                || error.getCode() == 490
                || error.getCode() == 401) {
            session.deviceModel = null;
            callback.onError(error);
            return;
        } else if (target.connectionType == ConnectionType.DDNS) {
            // Within DDNS the order is: the proxy first if the uid is non-empty or null, then the
            // IP retry if flag is set, then the RTSP fallback for UNKNOWN types. A DDNS DVR with
            // no uid and flag false reaches the error at the end, not the RTSP fallback.
            if (!"".equals(session.uid)) {
                target.connectionType = ConnectionType.P2P;
                ProxyServerManager.INSTANCE
                                  .startProxyServer(
                                          target,
                                          true,
                                          (e) -> onRetryResult(target, callback, e));
                return;
            } else if (flag) {
                target.connectionType = ConnectionType.IP;
                session.fetchDeviceInfo(target, callback);
                return;
            } else if (target.deviceType.equals(DeviceType.UNKNOWN)) {
                session.deviceModel = new RtspPlaybackDevice(session.context);
                session.deviceModel.queryDevice(target, callback);
                return;
            }
        } else if (target.deviceType.equals(DeviceType.UNKNOWN)
                || target.deviceType.equals(DeviceType.DVR)) {
            session.deviceModel = new RtspPlaybackDevice(session.context);
            session.deviceModel.queryDevice(target, callback);
            return;
        }

        // The original error is passed on unchanged.
        callback.onError(error);
    }

    /**
     * Handles the proxy-start result. A null error retries device info through DeviceInfoCallback.
     * HBIRD_P2P_MAX_USER is reported as is, and every other error becomes
     * NETWORK_PROXYSERVER_START_FAIL. Unlike the connection-info path, the target stays P2P after
     * a failure.
     */
    private Unit onRetryResult(DeviceSession device,
                                     ResponseHandler<DeviceDetail> callback,
                                     WiseError error) {
        if (error == null)
            session.fetchDeviceInfo(device, callback);
        else if (error.equals(WiseError.HBIRD_P2P_MAX_USER))
            callback.onError(WiseError.HBIRD_P2P_MAX_USER);
        else
            callback.onError(WiseError.NETWORK_PROXYSERVER_START_FAIL);
        return null;
    }
}
