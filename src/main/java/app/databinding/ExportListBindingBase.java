/*
 * Declares the views of the export file list screen, including an included header binding. It also
 * declares the view model and activity variables that a concrete binding sets through the two
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.export.ExportFileListActivity;
import com.belnelia.viewmodel.export.ExportFileListViewModel;

public abstract class ExportListBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public final ConstraintLayout rootLayout;
    public final RecyclerView fileList;
    public final ConstraintLayout contentLayout;
    public final TextView nameText;
    public final TextView sizeText;
    public final TextView dateText;
    public final MainHeaderBinding headerBinding;

    /**
     * Held for the concrete subclass; null until setViewModel or setActivity is called.
     */
    protected ExportFileListViewModel viewModel;
    protected ExportFileListActivity activity;

    /**
     * Each parameter maps onto one field. The second ConstraintLayout is stored as rootLayout,
     * separate from the root view argument handed to ViewDataBinding.
     */
    protected ExportListBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView icon, ConstraintLayout root_layout, RecyclerView fileList, ConstraintLayout content, TextView name, TextView size, TextView date, MainHeaderBinding header) {
        super(bindingComponent, root, localFieldCount);

        this.icon = icon;
        this.rootLayout = root_layout;
        this.fileList = fileList;
        this.contentLayout = content;
        this.nameText = name;
        this.sizeText = size;
        this.dateText = date;
        this.headerBinding = header;
    }

    public abstract void setActivity(ExportFileListActivity exportFileListActivity);

    public abstract void setViewModel(ExportFileListViewModel exportFileListViewModel);
}
