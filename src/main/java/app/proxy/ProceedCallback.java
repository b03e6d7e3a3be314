/*
 * Resumes ConnectionInfoCallback after its stream probe by querying the target with the session's
 * current handler.
 */
package app.proxy;

import app.net.ResponseHandler;

class ProceedCallback extends ResponseHandler<Void> {
    final ConnectionInfoCallback outer;

    ProceedCallback(ConnectionInfoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.session.deviceModel.queryDevice(outer.target, outer.callback);
    }
}
