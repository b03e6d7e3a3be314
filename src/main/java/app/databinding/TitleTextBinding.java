/*
 * Binds a header row of an export-file list, showing the view model's date in titleView.
 * setViewModel stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2 for a full
 * rebind. On either bit, executeBindings reads getDate and writes it to the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleTextBinding extends TitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, mapBindings finds both views by their tags: slot 0 is the root layout and slot
   * 1 is titleView, hence the size 2.
   */
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // General variables.
  private long mDirtyFlags = -1L;

  public TitleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TitleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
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
    // Id 22 is the only variable accepted; any other id returns false.
    if (22 == variableId) {
      setViewModel((app.model.ExportListItem.HeaderExportFileItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.model.ExportListItem.HeaderExportFileItem VM) {
    this.viewModel = VM;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the flags under the lock and zeroing them means a setViewModel call during this pass
    // sets a fresh bit and gets its own rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.model.ExportListItem.HeaderExportFileItem viewModel = this.viewModel;
    java.lang.String viewModelDate = null;

    // A null view model yields a null date, which leaves titleView empty instead of keeping the
    // previous text.
    if ((dirtyFlags & 0x3L) != 0) {



            // read viewModel.date
            viewModelDate = (viewModel != null) ? viewModel.getDate() : null;
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleView, viewModelDate);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
