package sink;

import okio.Sink;

/**
 * Interface for handling a sink.
 */
public interface SinkHolder {
    /**
     * Pairs access to a sink with a release() call.
     */
    Sink sink();
    void release();
}
