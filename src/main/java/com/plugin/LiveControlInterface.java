package com.plugin;

import android.graphics.Bitmap;

import org.json.JSONArray;

/**
 * What LiveControl asks of the live view that hosts it; each operation reports through the
 * WMFCallback it is given.
 */
public interface LiveControlInterface {
    void setRotate(int channelIndex, int value, WMFCallback callback);

    void setFlipMirror(int channelIndex, boolean isFlip, boolean isMirror, WMFCallback callback);

    Bitmap onCapture(int channelIndex);

    void setCapture(int channelIndex, WMFCallback callback);

    void setCaptureChannel(int channelIndex, String category, String fileName, boolean overwrite, WMFCallback callback);

    void setCaptureScreen(String category, String fileName, boolean overwrite, WMFCallback callback);

    void deleteCaptureImage(String category, JSONArray fileNames, WMFCallback callback);

    void deleteAllCaptureImage(JSONArray categories, WMFCallback callback);

    void saveImage(int channelIndex, Bitmap bitmap, WMFCallback callback);
}
