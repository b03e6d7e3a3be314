/*
 * Declares the callbacks a listener implements to hear about streaming and view events: connection
 * and talk connectivity changes, playback start, stop, pause and presentation time, codec and
 * thumbnail updates, double taps, and page changes or scrolling, which are passed as arrays of
 * page indices.
 */
package com.plugin;

import com.belnelia.media.StreamEndReason;

public interface MediaManagerCallback
{
    public abstract void onConnectivityUpdated(int paramInt1, int paramInt2);

    public abstract void onDoubleTap(int paramInt);

    public abstract void onPageChanged(int[] listPageIndex);

    public abstract void onPageScrollBegin(int[] listPageIndex);

    public abstract void onPageScrollEnd(int[] listPageIndex);

    public abstract void onPlaybackPaused(int paramInt, boolean paramBoolean);

    public abstract void onPlaybackPresentationTime(int paramInt, long paramLong);

    public abstract void onStartConnecting(int paramInt);

    public abstract void onStartPlaying(int paramInt);

    public abstract void onStopPlaying(int paramInt, MediaManager.DisconnectedReason paramDisconnectedReason);

    public abstract void onTalkConnectivityUpdated(int paramInt, StreamEndReason paramk);

    public abstract void onThumbnailImageChanged(int paramInt, String paramString);

    public abstract void onVideoCodecUpdated(int paramInt1, String paramString, int paramInt2, int paramInt3);
}
