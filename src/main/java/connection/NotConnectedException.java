package connection;

import java.io.IOException;

/**
 * Thrown by the HTTP engine when the request could not reach the host.
 */
public class NotConnectedException extends IOException {
    public NotConnectedException() {
        super("Not connected");
    }

    public NotConnectedException(Throwable cause) {
        super("Not connected", cause);
    }
}
