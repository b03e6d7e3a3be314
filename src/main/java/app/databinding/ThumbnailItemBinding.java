/*
 * Abstract binding base for a thumbnail list item. It holds the root layout, image and title views
 * plus protected itemModel and viewModel fields that the subclass's setters fill. The ivThumbnails
 * and tvTitle arguments are stored as thumbnailImage and titleText.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.export.ExportFileListAdapter;
import app.model.ExportListItem;

public abstract class ThumbnailItemBinding extends ViewDataBinding {

    protected ExportListItem.ChildExportFileItem itemModel;

    protected ExportFileListAdapter.ExportListEventListener viewModel;

    public final ConstraintLayout rootLayout;

    public final ImageView thumbnailImage;

    public final TextView titleText;

    protected ThumbnailItemBinding(Object component
            , View view
            , int viewNum
            , ConstraintLayout rootLayout
            , ImageView ivThumbnails
            , TextView tvTitle
    ) {
        super(component, view, viewNum);
        this.rootLayout = rootLayout;
        this.thumbnailImage = ivThumbnails;
        this.titleText = tvTitle;
    }

    public abstract void setViewModel(ExportFileListAdapter.ExportListEventListener viewModel);
}
