// Stand-in for a listener of com.github.barteksc:android-pdf-viewer (not served here), written from the project's calls.
package com.github.barteksc.pdfviewer.listener;

/** Called once, when the document is first drawn. */
public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
