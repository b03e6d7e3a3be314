// Stand-in for a listener of com.github.barteksc:android-pdf-viewer (not served here), written from the project's calls.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/** Called on a single tap; returns true when the tap was handled. */
public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
