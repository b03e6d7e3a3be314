package app.media.export;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * Base of the recorders' encode and mux threads, with the codec look-ups they share. A thread
 * that gives up after a failure marks itself stopped, and its output is then not saved.
 */
public abstract class BaseEncoder extends Thread {

    private volatile boolean stopped = false;

    public boolean isStopped() {
        return stopped;
    }

    protected void setStopped() {
        stopped = true;
    }

    /**
     * The first encoder on the device that takes mimeType, or null when there is none.
     */
    protected static MediaCodecInfo findEncoderInfo(String mimeType) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
            if (!codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    protected static String getMimeType(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }
}
