/*
 * Consumes the device-info reply requested by fetchDeviceInfo and installs the matching media
 * handler on the session. That handler then queries the target, either directly or after a
 * live-stream probe through DeviceInfoProceedCallback. Failures other than the final ones fall
 * back to the RTSP playback handler.
 */
package app.proxy;

import com.belnelia.common.WiseError;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import info.DeviceDetail;
import device.DeviceType;

import app.net.ResponseHandler;

import app.garbevan.profile.NvrPlaybackDevice;
import app.garbevan.profile.RtspPlaybackDevice;
import app.garbevan.profile.GarbevanLegacyManager;
import app.garbevan.profile.GarbevanPlaybackDevice;
import app.garbevan.profile.GarbevanPlaybackManager;
import app.garbevan.profile.GarbevanStreamManager;

class DeviceInfoCallback extends ResponseHandler<GarbevanSystemDeviceInfo> {
    final DeviceSession session;
    final DeviceSession target;
    final ResponseHandler<DeviceDetail> callback;

    DeviceInfoCallback(DeviceSession session,
                       DeviceSession device,
                       ResponseHandler<DeviceDetail> callback) {
        this.session = session;
        this.target = device;
        this.callback = callback;
    }

    @Override
    public void onItem(GarbevanSystemDeviceInfo item) {
        // Reads the reply's public Model and DeviceType fields. SSM-NVR in the model is checked
        // first, type matches ignore case, and any other type gets the playback manager.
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
        }else {
            session.deviceModel = new GarbevanPlaybackManager(session.context);
            ((GarbevanPlaybackManager) session.deviceModel).deviceInfo = item;
        }

        // Unlike the connection-info callbacks, this path leaves maxRetries unchanged before the
        // direct query.
        if (!target.uid.isEmpty() && !session.useHttps && !item.Model.contains("SSM-NVR"))
            session.openStream(target, new DeviceInfoProceedCallback(this));
        else
            session.deviceModel.queryDevice(target, callback);
    }

    @Override
    public void onError(WiseError error) {
        // Codes 490 and 401 and NETWORK_NOT_CONNECTED go straight to the caller. Any other failure
        // replaces whatever handler was set with RtspPlaybackDevice and lets it query the target.
        if (error.getCode() == 490 || error.getCode() == 401 || error.equals(WiseError.NETWORK_NOT_CONNECTED))
            callback.onError(error);
        else {
            session.deviceModel = new RtspPlaybackDevice(session.context);
            session.deviceModel.queryDevice(target, callback);
        }
    }
}
