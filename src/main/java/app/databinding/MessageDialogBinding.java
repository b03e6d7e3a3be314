/*
 * Binds a dialog layout of eleven views (a list, text views, buttons and their containers) but
 * holds no variables, so binding only clears the dirty flag. mapBindings places the views into
 * slots by id, with the root in slot 0, and the private constructor hands slots 1 to 10 to the
 * superclass as fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.widget.MaxHeightLinearLayout;

public class MessageDialogBinding extends MaxHeightListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its binding slot, 1 to 10; mapBindings uses this map to fill the array
    // passed to the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clMainView, 1);
    sViewsWithIds.put(R.id.rvList, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvMessage, 4);
    sViewsWithIds.put(R.id.flButton, 5);
    sViewsWithIds.put(R.id.clBottomYesNo, 6);
    sViewsWithIds.put(R.id.btnNegative, 7);
    sViewsWithIds.put(R.id.btnPositive, 8);
    sViewsWithIds.put(R.id.clBottomClose, 9);
    sViewsWithIds.put(R.id.btnClose, 10);
  }
  @NonNull
  private final CoordinatorLayout mboundView0;

  public MessageDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MessageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing in this binding is observed for changes.
    super(bindingComponent, root, 0
        , (Button) bindings[10]
        , (Button) bindings[7]
        , (Button) bindings[8]
        , (ConstraintLayout) bindings[9]
        , (ConstraintLayout) bindings[6]
        , (MaxHeightLinearLayout) bindings[1]
        , (FrameLayout) bindings[5]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there is no variable-specific work; hasPendingBindings reports
        // true until executeBindings clears it.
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
      // Stores nothing and returns true for every variable id.
      return true;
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
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
