/*
 * Concrete binding for the method list layout that only maps its eight views into the base class.
 * It has no variables or expressions, so every binding pass just clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.priveria.wisenetmobile.android.R;

public class MethodListBinding extends AbstractMethodListBinding {

  @Nullable
  private static final IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdToIndex;

  static {
    // No includes. Every non-root view is found through viewIdToIndex, giving slots 1 to 7, with
    // the root in slot 0.
    includedLayouts = null;
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(R.id.btnBack, 1);
    viewIdToIndex.put(R.id.tvTitle, 2);
    viewIdToIndex.put(R.id.btnMethod1, 3);
    viewIdToIndex.put(R.id.viewLine, 4);
    viewIdToIndex.put(R.id.tvMethod1, 5);
    viewIdToIndex.put(R.id.viewLine2, 6);
    viewIdToIndex.put(R.id.tvMethod2, 7);
  }

  private long dirtyFlags = -1L;

  public MethodListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
  }

  private MethodListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0 since nothing is observed. bindings[0], the root, becomes the base's
    // rootLayout, which is why its tag is cleared through that field below.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[6]
    );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on data, so this only resets the flag that invalidateAll set.
    // hasPendingBindings then returns false until the next invalidation.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
