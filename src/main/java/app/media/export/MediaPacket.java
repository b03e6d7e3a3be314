/*
 * Carries one compressed video packet into VideoDecoder's queue: setInfo records codec type, size
 * and timestamp, and setData stores the bytes and the key-frame flag. getSize reads data.length,
 * so setData must come first; VideoDecoder.enqueue drops packets whose data is null.
 */
package app.media.export;

import com.belnelia.common.util.PlayerUtils;

public class MediaPacket {
    public PlayerUtils.CodecType codecType;
    public int width;
    public int height;
    public long timestamp;
    public byte[] data;
    private boolean keyFrame;

    public int getSize(){
        return this.data.length;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public boolean isDelta() {
        return !keyFrame;
    }

    public void setInfo(final PlayerUtils.CodecType codecType, final int width, final int height, final long timestamp) {
        this.codecType = codecType;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }

    public void setData(final byte[] data, final boolean keyFrame) {
        this.data = data;
        this.keyFrame = keyFrame;
    }
}
