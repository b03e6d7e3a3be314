/*
 * Holds a PDF view and a nested header binding for a PDF viewer layout, both set once by a
 * subclass constructor. It also has a protected activity field that a subclass can fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PdfViewerBaseBinding extends ViewDataBinding {

    protected PdfViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.AbstractMethodListBinding headerBinding
        , com.github.barteksc.pdfviewer.PDFView pdfView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.pdfView = pdfView;
    }

    protected com.belnelia.activity.setup.OpenSourceActivity mActivity;
    @NonNull
    public final app.databinding.AbstractMethodListBinding headerBinding;
    public final com.github.barteksc.pdfviewer.PDFView pdfView;
}
