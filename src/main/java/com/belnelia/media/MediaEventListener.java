/*
 * Declares the callbacks through which stream, file and recording events arrive as plain values.
 * An implementer must supply every method, including onComplete, which carries no data.
 */
package com.belnelia.media;

public interface MediaEventListener {
    void onClosed(int id);

    void onSwitched(int pageIndex, boolean channelIndex);

    void onMessage(int status, String callback);

    void onToggled(int frameIndex, boolean address);

    /**
     * Receives raw int pixels together with their width and height.
     */
    void onPixels(int[] pixels, int width, int height);

    void onSizeChanged(int width, int height, boolean addData);

    void onError(int err);

    void onStatusChanged(int duration);

    void onStreamInfo(int width, float startTime, int height, int endTime, boolean isCalling);

    void onFlagChanged(int width, boolean height);

    /**
     * The only callback here typed with StreamEndReason, the enum StreamController uses for its
     * stop reasons.
     */
    void onStopReason(int running, StreamEndReason sw);

    void onProgress(int endPosition);

    void onTimeUpdate(int d, int i, int h);

    void onAck(int iResult, boolean tid);

    void onSeekDone(Long totalTimeMs, boolean lastIndex);

    void onFileInfo(int index, String name, int count, int size);

    void onRange(int position, int endIndex);

    void onComplete();

    void onRecordInfo(int cntFiles, String name, int cntSegs, int totSize);

    void onFileStart(long fileName, String supportsAck, boolean startPosition);

    void onNameReceived(int width, String totalSegs);

}
