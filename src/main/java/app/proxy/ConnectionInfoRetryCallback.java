/*
 * Consumes the connection-info reply of probeConnectionInfo. Success installs a media handler the
 * same way ConnectionInfoCallback does. On failure the connection type decides the next step: DDNS
 * with a session uid moves to P2P through the proxy server, and DDNS with no uid but flag set
 * retries over IP. Other failures either end with an error to the caller or continue in
 * probeDevice.
 */
package app.proxy;

import com.belnelia.common.WiseError;
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo;

import device.ConnectionType;
import info.DeviceDetail;
import device.DeviceType;

import kotlin.Unit;

import java.util.Objects;

import app.net.ResponseHandler;

import app.garbevan.profile.NvrPlaybackDevice;
import app.garbevan.profile.GarbevanLegacyManager;
import app.garbevan.profile.GarbevanPlaybackDevice;
import app.garbevan.profile.GarbevanPlaybackManager;
import app.garbevan.profile.GarbevanStreamManager;

class ConnectionInfoRetryCallback extends ResponseHandler<GarbevanConnectionInfo> {

    final DeviceSession session;
    final DeviceSession target;
    final ResponseHandler<DeviceDetail> callback;
    final boolean flag;

    ConnectionInfoRetryCallback(DeviceSession session,
                                DeviceSession target,
                                ResponseHandler<DeviceDetail> callback,
                                boolean flag) {
        this.session = session;
        this.target = target;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onError(WiseError error) {
        // Code 600 skips every branch and goes straight to probeDevice. Otherwise UID targets and
        // codes 490 and 401 are final: the handler is cleared, so the next probe runs detection
        // again, and the caller gets the error.
        if (error.getCode() != 600) {
            if ((target.connectionType == ConnectionType.UID)
                    || error.getCode() == 490
                    || error.getCode() == 401) {
                session.deviceModel = null;
                callback.onError(error);
                return;
            } else if (target.connectionType == ConnectionType.DDNS) {
                // Objects.equals treats a null uid as known, so a null uid takes the proxy path.
                // With an empty uid and flag false, this falls through to probeDevice, as IP, P2P
                // and other non-UID types also do.
                if (Objects.equals(session.uid, "")) {
                    if (flag) {
                        target.connectionType = ConnectionType.IP;
                        session.fetchConnectionInfo(true, target, callback);
                        return;
                    }
                } else {
                    // The type is set to P2P before the proxy starts. onRetryResult sets it back
                    // to DDNS if the proxy reports an error.
                    target.connectionType = ConnectionType.P2P;
                    ProxyServerManager.INSTANCE
                                      .startProxyServer(
                                              target,
                                              true,
                                              (e) -> onRetryResult(flag, target, callback, e));
                    return;
                }
            }
        }

        session.probeDevice(flag, callback);
    }

    @Override
    public void onItem(GarbevanConnectionInfo item) {
        // The dispatch is the same as in ConnectionInfoCallback: SSM-NVR in the model outranks the
        // case-insensitive type match, and unlisted types get the playback manager.
        if(item.getDeviceInfo().getModel().contains("SSM-NVR")){
            session.deviceModel = new GarbevanLegacyManager(session.context);
            ((GarbevanLegacyManager) session.deviceModel).connectionInfo = item;
        }else if (item.getDeviceInfo().getDeviceType()
                     .equalsIgnoreCase(DeviceType.NVR.name())) {
            session.deviceModel = new GarbevanStreamManager(session.context);
            ((GarbevanStreamManager) session.deviceModel).connectionInfo = item;
        }else if (item.getDeviceInfo().getDeviceType()
                     .equalsIgnoreCase(DeviceType.ENCODER.name())) {
            session.deviceModel = new NvrPlaybackDevice(session.context);
            ((NvrPlaybackDevice) session.deviceModel).connectionInfo = item;
        }else if (item.getDeviceInfo().getDeviceType()
                     .equalsIgnoreCase(DeviceType.MDC.name())) {
            session.deviceModel = new GarbevanPlaybackDevice(session.context);
            ((GarbevanPlaybackDevice) session.deviceModel).connectionInfo = item;
        }else{
            session.deviceModel = new GarbevanPlaybackManager(session.context);
            ((GarbevanPlaybackManager) session.deviceModel).connectionInfo = item;
        }

        // The probe's completion goes to ConnectionInfoProceedCallback, which reads this
        // callback's session, target and callback fields.
        if (!target.uid.isEmpty() && !session.useHttps && !item.getDeviceInfo().getModel().contains("SSM-NVR"))
            session.openStream(target, new ConnectionInfoProceedCallback(this));
        else {
            session.maxRetries = 4;
            session.deviceModel.queryDevice(target, callback);
        }
    }

    /**
     * Handles the proxy-start result. A null error means success and repeats the connection-info
     * request through ConnectionInfoCallback. On an error the target returns to DDNS,
     * HBIRD_P2P_MAX_USER also clears enabledFlag, and probeDevice continues. Returning the Unit
     * type lets the method serve as the lambda body, and null is returned in place of a value.
     */
    private Unit onRetryResult(boolean flag, DeviceSession device,
                                     ResponseHandler<DeviceDetail> callback,
                                     WiseError error) {

        if (error == null) {
            session.fetchConnectionInfo(flag, device, callback);
        } else {
            if (error.equals(WiseError.HBIRD_P2P_MAX_USER))
                device.enabledFlag = false;

            device.connectionType = ConnectionType.DDNS;
            session.probeDevice(flag, callback);
        }
        return null;
    }
}
