/*
 * Reports the outcome of a snapshot: a Bitmap on success, or a bare failure call.
 */
package com.belnelia.media;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onSnapshot(Bitmap bitmap);
    void onSnapshotFailed();
}
