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

/**
 * Shows the manual PDF chosen by the device language.
 */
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
    private static final void onPageDrawn(Canvas canvas, float f, float f2, int i) {
    }

    /**
     * Ignores the page index and the error and shows one fixed toast.
     */
    private static final void showPageError(PdfActivity pdfActivity, final int i, Throwable th) {
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.showToast("Error While opening page");
    }

    /**
     * Does nothing; it is handed to the viewer in initUi.
     */
    private static final void onPageSizeChanged(int i, int i2) {
    }

    /**
     * Returns true for every event, so each touch is reported as handled.
     */
    private static final boolean consumeTouch(MotionEvent motionEvent) {
        return true;
    }

    private static final void resetZoom(PdfActivity pdfActivity, int i, float f, float f2) {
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
        String str2;
        // Only ko, ja and es get their own code. The upper-case code is what goes into the file
        // name.
        if (lowerCase.equals("ko")) {
            str2 = "KO";
        } else {
            String language2 = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language2, "getDefault().language");
            String lowerCase2 = language2.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
            if (lowerCase2.equals("ja")) {
                str2 = "JA";
            } else {
                String language3 = Locale.getDefault().getLanguage();
                Intrinsics.checkNotNullExpressionValue(language3, "getDefault().language");
                String lowerCase3 = language3.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase()");
                str2 = lowerCase3.equals("es") ? "ES" : "EN";
            }
        }
        // The code picked above is passed along with the {0} placeholder of the file name.
        String fileName = StringsKt.replace("Manuals_Belnelia Mobile_230323_{0}_User_v2.0.pdf", "{0}", str2, false);
        getBinding().pdfView.fromAsset(fileName).password(null).defaultPage(0).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).onDraw(PdfActivity::onPageDrawn).onPageError((i, th) -> showPageError(PdfActivity.this, i, th)).onPageChange(PdfActivity::onPageSizeChanged).onTap(PdfActivity::consumeTouch).onRender((i, f, f2) -> resetZoom(PdfActivity.this, i, f, f2)).enableAnnotationRendering(true).invalidPageColor(-1).load();
    }
}
