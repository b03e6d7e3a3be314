// Stand-in for a listener of com.github.barteksc:android-pdf-viewer (not served here), written from the project's calls.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

/** Called after the shown page is drawn, to draw on top of it. */
public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
