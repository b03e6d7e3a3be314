// Stand-in for a listener of com.github.barteksc:android-pdf-viewer (not served here), written from the project's calls.
package com.github.barteksc.pdfviewer.listener;

/** Called when a page cannot be opened or rendered. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
