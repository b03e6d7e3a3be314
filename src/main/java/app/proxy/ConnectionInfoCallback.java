/*
 * Consumes the connection-info reply requested by fetchConnectionInfo and installs the matching
 * media handler on the session. That handler then queries the target, either after a one-off
 * live-stream probe through ProceedCallback or at once, and the caller's DeviceDetail handler gets
 * the result. On failure the session falls back to probeDevice.
 */
package app.proxy;

import com.belnelia.common.WiseError;
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo;

import device.ConnectionType;
import info.DeviceDetail;
import device.DeviceType;

import app.net.ResponseHandler;

import app.garbevan.profile.NvrPlaybackDevice;
import app.garbevan.profile.GarbevanLegacyManager;
import app.garbevan.profile.GarbevanPlaybackDevice;
import app.garbevan.profile.GarbevanPlaybackManager;
import app.garbevan.profile.GarbevanStreamManager;

class ConnectionInfoCallback extends ResponseHandler<GarbevanConnectionInfo> {
    final DeviceSession session;
    final DeviceSession target;
    final ResponseHandler<DeviceDetail> callback;
    final boolean flag;

    ConnectionInfoCallback(DeviceSession session,
                           DeviceSession target,
                           ResponseHandler<DeviceDetail> callback,
                           boolean flag) {
        this.session = session;
        this.target = target;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onItem(GarbevanConnectionInfo item) {
        // The model check runs before the type checks, so a model containing SSM-NVR gets the
        // legacy manager even when its type says ENCODER. Type checks ignore case, and any other
        // type gets the playback manager.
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
        }else {
            session.deviceModel = new GarbevanPlaybackManager(session.context);
            ((GarbevanPlaybackManager) session.deviceModel).connectionInfo = item;
        }

        // The stream probe runs only for a target with a uid, without HTTPS, and for models other
        // than SSM-NVR. The direct path sets maxRetries to 4, so the maxRetries == 2 checks in
        // buildStreamUri and toRtspUrl do not match.
        if (!target.uid.isEmpty() && !session.useHttps && !item.getDeviceInfo().getModel().contains("SSM-NVR"))
            session.openStream(target, new ProceedCallback(this));
        else {
            session.maxRetries = 4;
            session.deviceModel.queryDevice(target, callback);
        }
    }

    @Override
    public void onError(WiseError error) {
        // A failed P2P attempt is switched to DDNS before probeDevice retries through the
        // device-info request, with flag passed on as regcheck.
        if (target.connectionType == ConnectionType.P2P)
            target.connectionType = ConnectionType.DDNS;

        session.probeDevice(flag, callback);
    }
}
