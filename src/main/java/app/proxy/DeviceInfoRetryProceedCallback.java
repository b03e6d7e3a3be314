/*
 * Resumes DeviceInfoRetryCallback after its stream probe, querying the target with whichever
 * handler the session holds when onFinish runs.
 */
package app.proxy;

import app.net.ResponseHandler;

class DeviceInfoRetryProceedCallback extends ResponseHandler<Void> {
    final DeviceInfoRetryCallback outer;

    DeviceInfoRetryProceedCallback(DeviceInfoRetryCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.session.deviceModel.queryDevice(outer.target, outer.callback);
    }
}
