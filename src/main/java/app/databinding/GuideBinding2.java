/*
 * Binds a guide screen whose views are located once and handed to the GuideLayoutBinding
 * constructor; no variables or observed fields drive it. The constructor maps the views, marks the
 * binding dirty and requests a rebind. executeBindings then only clears the dirty flag, so
 * hasPendingBindings becomes false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class GuideBinding2 extends GuideLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 14 come from this map, while
   * slot 0 holds the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.svGuide, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvGuide1, 3);
    sViewsWithIds.put(R.id.btnLink, 4);
    sViewsWithIds.put(R.id.tvSubTitle, 5);
    sViewsWithIds.put(R.id.clSeparator, 6);
    sViewsWithIds.put(R.id.tvSeparator, 7);
    sViewsWithIds.put(R.id.tvContent, 8);
    sViewsWithIds.put(R.id.clSeparator2, 9);
    sViewsWithIds.put(R.id.tvSeparator2, 10);
    sViewsWithIds.put(R.id.clDontShow, 11);
    sViewsWithIds.put(R.id.cbDontShow, 12);
    sViewsWithIds.put(R.id.tvDontShow, 13);
    sViewsWithIds.put(R.id.btnClose, 14);
  }

  // General variables.
  private long mDirtyFlags = -1L;

  public GuideBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 15 must equal the highest slot, 14, plus one. A smaller size would make the casts
    // below index past the end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private GuideBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero tells the base class there are no observed fields, which is why onFieldChange has
    // no cases to handle.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[4]
        , (android.widget.CheckBox) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 0x1 and schedules executeBindings. Before this call the flag starts
    // at -1, so every bit reads as pending.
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
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
