/*
 * Holds one encoded frame's bytes, frame type and timestamp as given to the constructor; only
 * data, timestamp and the consumed flag can be read, and nothing here sets consumed after
 * construction, so it stays false.
 */
package app.media.export;

public class EncodedFrame {

    private byte[] data;
    private int frameType;
    private long timestamp;
    private boolean consumed = false;
    private int frameWidth = 0;
    private int frameHeight = 0;

    public EncodedFrame(byte[] data, int frameType, long timestamp){
        this.data = data;
        this.frameType = frameType;
        this.timestamp = timestamp;
        this.consumed = false;
    }

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
