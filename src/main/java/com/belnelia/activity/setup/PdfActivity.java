/*
 * Shows a bundled PDF quick guide chosen by the device language. initUi hides the unused header
 * controls, builds the asset name from a language code, and loads it into the PDF view with
 * vertical swiping and double-tap zoom. The static helpers are the view's listeners: page errors
 * show a toast, each render fits the page to the width, taps are consumed, and the draw and
 * page-change hooks do nothing.
 */
package com.belnelia.activity.setup;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.base.BaseActivity;
import app.databinding.ActivityPdfBinding;
import com.priveria.wisenetmobile.android.R;
import viewmodel.BaseViewModel;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PdfActivity extends BaseActivity<ActivityPdfBinding, BaseViewModel> {

    public PdfActivity() {
        super(R.layout.activity_pdf);
    }

    private static final void closeActivity(PdfActivity pdfActivity, View view) {
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.finish();
    }

    /**
     * Does nothing; it is handed to the viewer in initUi.
     */
    private static final void onPageDrawn(Canvas canvas, float pageWidth, float pageHeight, int page) {
    }

    /**
     * Shows the same fixed toast for any failed page; the page number and error are not shown.
     */
    private static final void showPageError(PdfActivity pdfActivity, final int page, Throwable error) {
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.showToast("Error While opening page");
    }

    /**
     * Does nothing; it is handed to the viewer in initUi.
     */
    private static final void onPageChanged(int page, int pageCount) {
    }

    /**
     * Returns true for each tap, so the tap counts as handled by this listener.
     */
    private static final boolean consumeTouch(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Called after rendering, so the document opens fitted to the screen width whatever its page
     * size.
     */
    private static final void resetZoom(PdfActivity pdfActivity, int pageCount, float pageWidth, float pageHeight) {
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.getBinding().pdfView.fitToWidth();
    }

    @Override
    public void initUi() {
        getBinding().includedHeader.btnBack.setOnClickListener(view -> closeActivity(PdfActivity.this, view));
        getBinding().includedHeader.tvTitle.setText(getString(R.string.lang_quick_guide));
        getBinding().includedHeader.tvMethod1.setVisibility(View.GONE);
        getBinding().includedHeader.tvMethod2.setVisibility(View.GONE);
        getBinding().includedHeader.viewLine2.setVisibility(View.GONE);
        getBinding().includedHeader.btnMethod1.setVisibility(View.GONE);
        getBinding().includedHeader.viewLine.setVisibility(View.GONE);
        // Pick the bundled manual for the device language, falling back to English.
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
        String lowerCase = language.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        String languageCode;
        // Korean, Japanese and Spanish have their own manuals; any other language, including an
        // empty one, gets English.
        if (lowerCase.equals("ko")) {
            languageCode = "KO";
        } else {
            String language2 = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language2, "getDefault().language");
            String lowerCase2 = language2.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
            if (lowerCase2.equals("ja")) {
                languageCode = "JA";
            } else {
                String language3 = Locale.getDefault().getLanguage();
                Intrinsics.checkNotNullExpressionValue(language3, "getDefault().language");
                String lowerCase3 = language3.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase()");
                languageCode = lowerCase3.equals("es") ? "ES" : "EN";
            }
        }
        // Puts the code in place of {0}; for example, a device set to "ja" loads the name with
        // "JA" in it.
        String fileName = StringsKt.replace("Manuals_Belnelia Mobile_230323_{0}_User_v2.0.pdf", "{0}", languageCode, false);
        // The file is read from the app assets without a password and opens on page 0.
        // invalidPageColor(-1) is 0xFFFFFFFF, which is opaque white as an Android color int.
        getBinding().pdfView.fromAsset(fileName).password(null).defaultPage(0).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).onDraw(PdfActivity::onPageDrawn).onPageError((page, error) -> showPageError(PdfActivity.this, page, error)).onPageChange(PdfActivity::onPageChanged).onTap(PdfActivity::consumeTouch).onRender((pageCount, pageWidth, pageHeight) -> resetZoom(PdfActivity.this, pageCount, pageWidth, pageHeight)).enableAnnotationRendering(true).invalidPageColor(-1).load();
    }
}
