/*
 * Binds popup_rtsp_over_http with no variables. The constructor finds the label, two row layouts
 * and two radio buttons by id and passes them to RadioOptionsBinding. Its only state is a dirty
 * flag that invalidateAll sets and executeBindings clears, with hasPendingBindings reporting it in
 * between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the RTSP transport popup (popup_rtsp_over_http): a label and two radio options, each
 * in its own row. It has no variables or expressions; SetupActivity sets the checks and clicks.
 */
public class ProtocolSelectBindingImpl extends RadioOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvLabel, 1);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.layoutFirst, 2);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.rbFirst, 3);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.layoutSecond, 4);
    // The slots follow the layout order: the label is 1, the first row is 2 and its button 3, the
    // second row is 4 and its button 5.
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.rbSecond, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ProtocolSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProtocolSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes the radio buttons first, then the rows, then the label, so the
    // slot indices run 3, 5, 2, 4, 1. Swapping two indices of the same view type would still
    // compile but would put the wrong view in a field.
    super(bindingComponent, root, 0
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[5]
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[1]
        );
    // Holds the root only so its tag can be cleared before setRootTag stores this binding on it.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks one pending pass, which executeBindings clears without writing any view.
        mDirtyFlags = 0x1L;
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
    // Returns false for every id because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Field initializers run after the superclass constructor and before this class's constructor
   * body, so invalidateAll replaces this all-ones start with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
