/*
 * UI event bundling save settings: an int quality, an overwrite flag, a long size and an output
 * file name, all fixed at construction.
 */
package app.ui.events;

public final class SaveFileEvent extends UiEvent {

    private final int quality;
    private final boolean overwrite;
    private final long size;
    private final String outFileName;

    /**
     * Values are stored as passed, with no range checks on quality or size.
     */
    public SaveFileEvent(int quality, boolean overwrite, long size, String outFileName) {
        super(null);
        this.quality = quality;
        this.overwrite = overwrite;
        this.size = size;
        this.outFileName = outFileName;
    }

    public final String getOutFileName() {
        return this.outFileName;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isOverwrite() {
        return this.overwrite;
    }
}
