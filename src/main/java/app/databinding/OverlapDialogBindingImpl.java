/*
 * Concrete binding for the overlap dialog layout, which has no bound variables. The constructor
 * maps the views into a 12-slot array through a static id table and passes the eleven named views
 * up by index. The rebind machinery still runs, but executeBindings only clears the dirty flags
 * and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class OverlapDialogBindingImpl extends OverlapDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: slots 1 through 11, with slot 0 for the
    // root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clOverlap, 1);
    sViewsWithIds.put(R.id.tvOverlap, 2);
    sViewsWithIds.put(R.id.ivArrowOverlap, 3);
    sViewsWithIds.put(R.id.vLine1, 4);
    sViewsWithIds.put(R.id.llBookmark, 5);
    sViewsWithIds.put(R.id.cbBookmarkFilter, 6);
    sViewsWithIds.put(R.id.vLineBookmark, 7);
    sViewsWithIds.put(R.id.tvEventType, 8);
    sViewsWithIds.put(R.id.llEventType, 9);
    sViewsWithIds.put(R.id.flButton, 10);
    sViewsWithIds.put(R.id.btnOK, 11);
  }

  private final LinearLayout rootLayout;

  public OverlapDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 12 slots means the root plus the eleven views listed in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private OverlapDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A count of 0 reserves no observed-field slots, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (Button) bindings[11]
        , (CheckBox) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[10]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (View) bindings[4]
        , (View) bindings[7]
    );
    // The root is kept privately and is not exposed by the base class.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag this binding uses, and it means a full rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // With no variables declared, nothing is stored, yet true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is the whole bind pass, so hasPendingBindings turns false afterwards.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
