/*
 * Carries either one media payload with its timestamp or codec configuration arrays (sps, pps,
 * vps) with frame size and crop edges, depending on which constructor is used. Fields the chosen
 * constructor does not set stay null or zero. Only the payload can change afterwards: setData
 * stores the given array itself in place of the old one.
 */
package app.media.export;

public class Sample {

    private byte[] data;

    public Sample(byte[] data, long timestamp) {
        super();
        this.data = data;
        this.timestamp = timestamp;
    }

    private long timestamp;

    private int width, height;
    private byte[] sps, pps, vps;
    private int cropLeft,cropTop, cropRight,cropBottom;

    public Sample(byte[] sps, byte[] pps, byte[] vps, long timestamp, int width, int height, int cropLeft, int cropTop, int cropRight, int cropBottom) {
        super();
        this.width = width;
        this.height = height;
        this.sps = sps;
        this.pps = pps;
        this.vps = vps;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.timestamp = timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getPps() {
        return pps;
    }

    public byte[] getVps() {
        return vps;
    }

    public byte[] getSps() {
        return sps;
    }

    public void setData(byte[] inputCopy) {

        data = inputCopy;

    }

}
