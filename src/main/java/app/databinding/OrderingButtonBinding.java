/*
 * Binds one header row of a scan list. confirmButton's selected state follows the model's
 * all-selected value, negativeButton's rotation follows its expanded value, and a click on
 * negativeButton asks the view model to toggle expansion. The setters store values and request a
 * rebind, and executeBindings later pushes them into the views. onItemClick reads the same two
 * fields when the click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

import ui.binding.ExpandableAdapter;
import ui.click.ItemClickListener;

/**
 * Binds a HeaderScanItem header row. confirmButton shows the all-selected state, and negativeButton
 * rotates with expansion and toggles it on click. Dirty bits: 0x1 model, 0x2 view model, 0x4 full
 * rebind.
 */
public class OrderingButtonBinding extends ConfirmDialogBinding implements ItemClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 and 2, used by the two buttons, and slot 0, the root, are absent here. mapBindings
    // finds those views by their tags, which the constructor then clears.
    sViewsWithIds.put(R.id.constraintLayout, 3);
    sViewsWithIds.put(R.id.btnOrdering, 4);
    sViewsWithIds.put(R.id.deviceType, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback102;

  // General variables.
  private long mDirtyFlags = -1L;

  public OrderingButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private OrderingButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.belnelia.common.AutoFitButton) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
    );
    this.confirmButton.setTag(null);
    this.negativeButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback102 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 25 and 70 route to the two setters; any other id returns false, so the caller knows the
    // variable was not consumed.
    if (25 == variableId) {
      setOrderingModel((app.model.ScanItem.HeaderScanItem) variable);
    }
    else if (70 == variableId) {
      setViewModel((app.callback.ScanAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.callback.ScanAdapter VM) {
    this.viewModel = VM;
    synchronized (this) {
        mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding that property 70 changed; requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  public void setOrderingModel(@Nullable app.model.ScanItem.HeaderScanItem Model) {
    this.handler = Model;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int position, View v) {
    // localize variables for thread safety
    // model
    app.model.ScanItem.HeaderScanItem model = this.handler;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ExpandableAdapter viewModel = this.viewModel;



    // The view model is copied to a local before the null check, so a later setViewModel cannot
    // change it between the check and the call. A null model is passed through unchanged.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.toggleExpand(negativeButton, model);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.model.ScanItem.HeaderScanItem model = this.handler;
    boolean modelAllSelected = false;
    boolean modelExpanded = false;
    int modelExpandedViewRotation = 0;

    if ((dirtyFlags & 0x5L) != 0) {



        // With no model, both values stay false. The button is then unselected and the rotation
        // becomes 180.
        if (model != null) {
            // read model.getAllSelected()
            modelAllSelected = model.getAllSelected();
            // read model.getExpanded()
            modelExpanded = model.getExpanded();
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(modelExpanded) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read model.getExpanded() ? 0 : 180
        modelExpandedViewRotation = ((modelExpanded) ? (0) : (180));
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

        // Only the full-rebind bit attaches the listener. invalidateAll sets that bit from the
        // constructor, so the listener is attached then and not on every model change.
        this.negativeButton.setOnClickListener(mCallback102);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.confirmButton.setSelected(modelAllSelected);
        // setRotation requires API level 11 or higher. Example: expanded true gives 0 degrees, and
        // false gives 180.
        if(getBuildSdkInt() >= 11) {
            this.negativeButton.setRotation(modelExpandedViewRotation);
        }
    }
  }

  /**
   * 
   * @return true if the layout contains unbound views.
   */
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
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing them, leaving only 0x4. That bit passes both 0x5
      // masks and the 0x4 check, so every view is rebound.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
