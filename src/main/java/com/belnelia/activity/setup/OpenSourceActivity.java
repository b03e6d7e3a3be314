/*
 * Shows the bundled open-source license PDF from the app's assets in a vertically scrolling viewer
 * with swipe and double tap enabled. initUi sets up the shared header and then builds the viewer
 * with callbacks. A page error shows a toast, each render fits pages to the view's width, and taps
 * are reported as handled. The draw and page-change callbacks do nothing.
 */
package com.belnelia.activity.setup;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.base.BaseActivity;

import com.priveria.wisenetmobile.android.R;

import app.databinding.PdfViewerBaseBinding;

import viewmodel.BaseViewModel;

public final class OpenSourceActivity extends BaseActivity<PdfViewerBaseBinding ,BaseViewModel> {

    public OpenSourceActivity() {
        super(R.layout.activity_open_source);
    }

    private static final void onBackClicked(OpenSourceActivity activity, View it) {
        activity.finish();
    }

    /**
     * Left empty on purpose; nothing is drawn over the pages.
     */
    private static final void onPageDrawn(Canvas it, float pageWidth, float pageHeight, int displayedPage) {
    }

    /**
     * The page number and error are ignored; the user only sees a fixed message.
     */
    private static final void onLoadError(OpenSourceActivity activity, int page, Throwable error) {
        activity.showToast("Error While opening page");
    }

    private static final void onPageChanged(int page, int pageCount) {
    }

    /**
     * Returning true marks every tap as handled by this listener.
     */
    private static final boolean onPageTouched(MotionEvent e) {
        return true;
    }

    /**
     * Runs once the document has rendered and scales pages to the view's width.
     */
    private static final void onRendered(OpenSourceActivity activity, int pageCount, float pageWidth, float pageHeight) {
        activity.getBinding().pdfView.fitToWidth();
    }

    @Override
    public void initUi() {
        this.getBinding().headerBinding.btnBack.setOnClickListener((v) -> { //back
            this.onBackClicked(this,v);
        });
        this.getBinding().headerBinding.tvTitle.setText(this.getString(R.string.lang_opensource)); //title
        this.getBinding().headerBinding.tvMethod1.setVisibility(View.GONE); // search
        this.getBinding().headerBinding.tvMethod2.setVisibility(View.GONE); //alarm
        this.getBinding().headerBinding.btnMethod1.setVisibility(View.GONE); //camera
        this.getBinding().headerBinding.viewLine2.setVisibility(View.GONE); // seperator
        this.getBinding().headerBinding.viewLine.setVisibility(View.GONE); //map
        // Loads the named file from the app's assets with no password, starting at the first page
        // with vertical swiping. The value -1 for invalid pages is the ARGB int 0xFFFFFFFF, which
        // is opaque white. load() must come last, because the earlier calls only configure the
        // viewer.
        this.getBinding().pdfView
                .fromAsset("Wisenetmobile2.0_OpenSourceLicense.pdf")
                .password(null)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onDraw((canvas,pageWidth, pageHeight,displayedPage) -> {
                    // Forwards to a handler with an empty body.
                    this.onPageDrawn(canvas,pageWidth, pageHeight,displayedPage);
                })
                .onPageError((page,error) -> {
                    // Passes this activity so the handler can show its toast.
                    this.onLoadError(this,page,error);
                })
                .onPageChange((page,pageCount) -> {
                    this.onPageChanged(page,pageCount);
                })
                .onTap(e -> {
                    // The lambda's result is the tap result, so taps are always treated as
                    // handled.
                    return this.onPageTouched(e);
                })
                .onRender((pageCount,pageWidth,pageHeight)->
                    this.onRendered(this,pageCount,pageWidth,pageHeight)
                )
                .enableAnnotationRendering(true)
                .invalidPageColor(-1)
                .load();
    }


}
