/*
 * Holds the single title TextView of a layout and a HeaderExportFileItem view model field; no
 * setter is declared, so a subclass binds and updates the title.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.model.ExportListItem;

public abstract class TitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    protected ExportListItem.HeaderExportFileItem viewModel;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

}
