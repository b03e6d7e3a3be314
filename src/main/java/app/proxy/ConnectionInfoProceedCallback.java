/*
 * Runs when the stream probe started by ConnectionInfoRetryCallback finishes, and queries the
 * target with the handler the session holds at that moment.
 */
package app.proxy;

import app.net.ResponseHandler;

class ConnectionInfoProceedCallback extends ResponseHandler<Void> {
    final ConnectionInfoRetryCallback outer;

    ConnectionInfoProceedCallback(ConnectionInfoRetryCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.session.deviceModel.queryDevice(outer.target, outer.callback);
    }
}
