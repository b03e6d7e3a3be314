// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served here; its pdfium engine is
// native), written from the project's calls: fromAsset(...) with its options, load(), fitToWidth().
// A renderer is not rebuilt: load() shows the default page of the asset document through the platform's
// android.graphics.pdf.PdfRenderer, without scrolling, swiping or zoom; a document or page that cannot be
// shown is reported to the page-error listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one page of a PDF document from the app's assets.
 */
public class PDFView extends RelativeLayout {
    /** Largest bitmap side a page is rendered at. */
    private static final int MAX_PAGE_PX = 2048;

    private final ImageView pageView;
    private OnDrawListener drawListener;
    private OnTapListener tapListener;
    private int currentPage = -1;
    private float pageWidth;
    private float pageHeight;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Starts the options of a document read from the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Scales the shown page to the view's width (top-aligned). */
    public void fitToWidth() {
        pageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawListener != null && currentPage >= 0) {
            drawListener.onLayerDrawn(canvas, pageWidth, pageHeight, currentPage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
            return tapListener.onTap(e);
        }
        return true;
    }

    private void load(Configurator config) {
        drawListener = config.drawListener;
        tapListener = config.tapListener;
        int page = config.defaultPage;
        try {
            File file = copyAsset(config.assetName);
            int pageCount;
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                pageCount = renderer.getPageCount();
                try (PdfRenderer.Page pdfPage = renderer.openPage(page)) {
                    // Page sizes are in points (1/72 inch): render at the screen's density.
                    float scale = getResources().getDisplayMetrics().densityDpi / 72f;
                    scale = Math.min(scale, MAX_PAGE_PX / (float) Math.max(pdfPage.getWidth(), pdfPage.getHeight()));
                    int width = Math.max(1, Math.round(pdfPage.getWidth() * scale));
                    int height = Math.max(1, Math.round(pdfPage.getHeight() * scale));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pageView.setImageBitmap(bitmap);
                    pageWidth = width;
                    pageHeight = height;
                }
            }
            currentPage = page;
            if (config.renderListener != null) {
                config.renderListener.onInitiallyRendered(pageCount, pageWidth, pageHeight);
            }
            if (config.pageChangeListener != null) {
                config.pageChangeListener.onPageChanged(page, pageCount);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: a host without the platform's native PDF library.
            pageView.setImageDrawable(new ColorDrawable(config.invalidPageColor));
            if (config.pageErrorListener != null) {
                config.pageErrorListener.onPageError(page, e);
            }
        }
        invalidate();
    }

    /** PdfRenderer needs a seekable file, so the asset is copied to the cache first. */
    private File copyAsset(String assetName) throws IOException {
        File file = new File(getContext().getCacheDir(), assetName);
        try (InputStream in = getContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The options of one document; load() shows it. */
    public class Configurator {
        private final String assetName;
        private String password;
        private int defaultPage = 0;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private boolean annotationRendering = false;
        private int invalidPageColor = Color.WHITE;
        private OnDrawListener drawListener;
        private OnPageErrorListener pageErrorListener;
        private OnPageChangeListener pageChangeListener;
        private OnTapListener tapListener;
        private OnRenderListener renderListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** Kept for the document; the platform renderer opens only documents without one. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Kept; the stand-in shows one page and does not swipe. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Kept; the stand-in shows one page and does not scroll. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Kept; the stand-in does not zoom. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        /** Kept; the platform renderer draws the page content only. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** Colour shown in place of a page that cannot be rendered. */
        public Configurator invalidPageColor(int invalidPageColor) {
            this.invalidPageColor = invalidPageColor;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.drawListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.pageErrorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.renderListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
