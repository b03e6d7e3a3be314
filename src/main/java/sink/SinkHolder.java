package sink;

import app.util.bytes.x_2;

/**
 * Interface for handling a sink.
 */
public interface SinkHolder {
    /**
     * Pairs access to a sink with a release() call.
     */
    x_2 sink();
    void release();
}
