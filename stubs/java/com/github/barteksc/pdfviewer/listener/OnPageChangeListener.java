// Stand-in for a listener of com.github.barteksc:android-pdf-viewer (not served here), written from the project's calls.
package com.github.barteksc.pdfviewer.listener;

/** Called when the shown page changes (page index from 0). */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
