/*
 * Base binding for the channel-list edit screen: it exposes a list container, OK button, footer,
 * divider, recycler view and name label as public final fields, and keeps protected activity and
 * view model references that subclasses fill through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MyChannelListEditBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout listContainer;
    public final android.widget.Button okButton;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final android.view.View divider;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView nameLabel;
    protected com.belnelia.activity.edit.mychannel.MyChannelListEditActivity activity;
    protected com.belnelia.viewmodel.edit.MyChannelListEditViewModel viewModel;

    protected MyChannelListEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout listContainer
        , android.widget.Button okButton
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , android.view.View divider
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView nameLabel
    ) {
        // The views are assigned once here after ViewDataBinding is set up; they cannot be swapped
        // later since the fields are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.okButton = okButton;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.nameLabel = nameLabel;
    }
    public abstract void setActivity(com.belnelia.activity.edit.mychannel.MyChannelListEditActivity Activity);
    public abstract void setViewModel(com.belnelia.viewmodel.edit.MyChannelListEditViewModel ViewModel);

}
