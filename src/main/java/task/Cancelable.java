package task;

/**
 * Something queued that can be cancelled before or while it runs.
 */
public interface Cancelable {
    void cancel();
}
