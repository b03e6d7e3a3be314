/*
 * Binds the recording overlay layout, which has no variables: mapBindings fills five slots, with
 * the root at 0 and the recording container, time text, divider view and done button at 1 to 4 by
 * id, and the constructor hands slots 1 to 4 to the parent in the parent's own order. There are no
 * values to push, so mDirtyFlags only tracks whether a pass is pending, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class RecordingBinding extends RecordingLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  @NonNull
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.clRecording, 1);
    VIEWS_WITH_IDS.put(R.id.tvRecordingTime, 2);
    VIEWS_WITH_IDS.put(R.id.vDevider, 3);
    VIEWS_WITH_IDS.put(R.id.btnDone, 4);
  }

  public RecordingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private RecordingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes the button, container, text and divider in that order, so bindings[4] comes
    // first; 0 observable local fields are declared.
    super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
    );
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change is ever reported as needing a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as set and keeps no value.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0L;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending; executeBindings resets it to 0.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
