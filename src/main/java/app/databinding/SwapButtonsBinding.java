/*
 * Binds one row of the channel edit list: the title shows the MyChannelItem's channel name, and
 * taps on the bar and two buttons go to the adapter's action listener. Three ItemClickListener
 * objects created once in the constructor carry source ids 1 to 3 back to onItemClick, which reads
 * the current adapter and item at tap time. Dirty bits are 0x1 for the adapter, 0x2 for the item
 * and 0x4 for invalidate-all; only the item and invalidate-all bits change views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.channel2.MyChannelEditListAdapter;
import app.model.MyChannelItem;
import com.priveria.wisenetmobile.android.R;
import ui.click.ItemClickListener;

public class SwapButtonsBinding extends BottomBarBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // btnSwap is slot 4; slots 1 to 3 are views found by tag and slot 0 is the root, giving 5
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSwap, 4);
    }
    // listeners
    @NonNull
    private final View.OnClickListener clickListener1;
    @NonNull
    private final View.OnClickListener clickListener2;
    @NonNull
    private final View.OnClickListener clickListener3;

    public SwapButtonsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwapButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.btnLeft.setTag(null);
        this.btnCenter.setTag(null);
        this.bottomBar.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ItemClickListener(this, 1);
        clickListener2 = new ItemClickListener(this, 2);
        clickListener3 = new ItemClickListener(this, 3);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelChannelName = null;
        MyChannelItem viewModel = this.mViewModel;

        // 0x6 is 0x2 | 0x4: the title is re-read only when the item changes or everything is
        // invalidated, and a new adapter alone leaves it as is.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.channelName
                    viewModelChannelName = viewModel.getChannelName();
                }
        }
        // Listeners are attached only on invalidate-all, as they never change and read the adapter
        // and item when clicked rather than when bound.
        if ((dirtyFlags & 0x4L) != 0) {

            // btnLeft is the row's delete button (the adapter's btnDelete) and btnCenter its edit
            // button.
            this.btnLeft.setOnClickListener(clickListener3);
            this.btnCenter.setOnClickListener(clickListener2);
            this.bottomBar.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelChannelName);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the adapter and 62 the item; any other id returns false.
        if (14 == variableId) {
            setDataModel((MyChannelEditListAdapter) variable);
        }
        else if (62 == variableId) {
            setViewModel((MyChannelItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable MyChannelEditListAdapter DataModel) {
        this.mDataModel = DataModel;
        synchronized(this) {
            // No view depends on the adapter; the bit only keeps hasPendingBindings true until the
            // requested pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MyChannelItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Raising 0x2 before requestRebind makes the next pass refresh the title;
            // notifyPropertyChanged(62) informs observers of this binding's own property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the adapter's listener at tap time, so a listener set on the adapter
        // after binding still receives taps.
        MyChannelEditListAdapter dataModel = this.mDataModel;
        // localize variables for thread safety
        // viewModel
        MyChannelItem viewModel = this.mViewModel;
        // dataModel != null
        boolean dataModelJavaLangObjectNull = false;
        // dataModel.getListener()
        MyChannelEditListAdapter.MyChannelEditActionListener dataModelListener = null;
        // dataModel.getListener() != null
        boolean dataModelListenerJavaLangObjectNull = false;


        // Example: a tap on btnLeft arrives as source 3 and calls onDeleteItem(item), btnCenter
        // arrives as 2 and calls onEditItem(item), and a tap on the bar arrives as 1 and also
        // calls onDeleteItem(item).
        switch(sourceId) {
            case 1: {
                // With no adapter, or an adapter without a listener, the tap is dropped; the item
                // is passed even when null.
                dataModelJavaLangObjectNull = (dataModel) != (null);
                if (dataModelJavaLangObjectNull) {


                    dataModelListener = dataModel.getListener();

                    dataModelListenerJavaLangObjectNull = (dataModelListener) != (null);
                    if (dataModelListenerJavaLangObjectNull) {




                        dataModelListener.onDeleteItem(viewModel);
                    }
                }
                break;
            }
            case 2: {

                dataModelJavaLangObjectNull = (dataModel) != (null);
                if (dataModelJavaLangObjectNull) {


                    dataModelListener = dataModel.getListener();

                    dataModelListenerJavaLangObjectNull = (dataModelListener) != (null);
                    if (dataModelListenerJavaLangObjectNull) {




                        dataModelListener.onEditItem(viewModel);
                    }
                }
                break;
            }
            case 3: {
                dataModelJavaLangObjectNull = (dataModel) != (null);
                if (dataModelJavaLangObjectNull) {


                    dataModelListener = dataModel.getListener();

                    dataModelListenerJavaLangObjectNull = (dataModelListener) != (null);
                    if (dataModelListenerJavaLangObjectNull) {




                        dataModelListener.onDeleteItem(viewModel);
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
