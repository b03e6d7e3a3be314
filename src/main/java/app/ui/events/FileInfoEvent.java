/*
 * UI event describing a file by its timestamp, path and title, all immutable.
 */
package app.ui.events;

public final class FileInfoEvent extends UiEvent {
    private final long timestamp;
    private final String title;

    private final String path;

    /**
     * The arguments come in the order timestamp, path, title, which differs from the field order,
     * so callers must pass the path before the title.
     */
    public FileInfoEvent(long timestamp, String path, String title) {
        super(null);
        this.timestamp = timestamp;
        this.path = path;
        this.title = title;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPath() {
        return this.path;
    }
}
