/*
 * Resumes DeviceInfoCallback after its stream probe, querying the target with the handler the
 * session holds when onFinish runs.
 */
package app.proxy;

import app.net.ResponseHandler;

class DeviceInfoProceedCallback extends ResponseHandler<Void> {
    final DeviceInfoCallback outer;

    DeviceInfoProceedCallback(DeviceInfoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.session.deviceModel.queryDevice(outer.target, outer.callback);
    }
}
