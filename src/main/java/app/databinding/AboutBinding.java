/*
 * Binds the about screen: mapBindings fills an eight-slot array with the root at 0, the included
 * header binding (viewAddHeader) at 1 and six views by id at 2 to 7. No view here gets bound
 * values, so a pass only clears mDirtyFlags and runs the header's pending bindings. invalidateAll,
 * setLifecycleOwner and hasPendingBindings all reach into the header too, and a header change sets
 * bit 1 here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.setup.AboutActivity;

public class AboutBinding extends AboutBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  @NonNull
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  static {
    // The eight slots match the count given to mapBindings; only slot 0 holds an include, which
    // puts the header layout at index 1.
    INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    INCLUDES.setIncludes(0, new String[]{"view_add_header"}, new int[]{1}, new int[]{R.layout.view_add_header});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.ivLogo, 2);
    VIEWS_WITH_IDS.put(R.id.tvVersion, 3);
    VIEWS_WITH_IDS.put(R.id.tvCopyright, 4);
    VIEWS_WITH_IDS.put(R.id.clOpenSource, 5);
    VIEWS_WITH_IDS.put(R.id.tvOpenSource, 6);
    VIEWS_WITH_IDS.put(R.id.btFPS, 7);
  }

  public AboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private AboutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observable local fields; that single slot, id 0, is the header, which
    // is why onFieldChange handles only case 0.
    super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[2]
            , (AbstractMethodListBinding) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
    );
    this.mDirtyFlags = -1L;
    // Registers the header as a child, so its rebinds are driven from this binding's
    // executeBindings.
    setContainedBinding(this.viewAddHeader);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewAddHeader((AbstractMethodListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewAddHeader(AbstractMethodListBinding ViewAddHeader, int fieldId) {
    // 0 means any property of the included binding changed
    if (fieldId == 0) {
      synchronized(this) {
        // Example: flags at 0 after a pass become 1, and hasPendingBindings reports true until the
        // next executeBindings.
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.viewAddHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (7 == variableId) {
      // Id 7 is the only accepted variable; any other id returns false and is ignored.
      setActivity((AboutActivity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(@Nullable AboutActivity activity) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.activity = activity;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before the child pass means a header change arriving during it leaves a fresh bit
      // rather than being wiped.
      this.mDirtyFlags = 0L;
    }
    executeBindingsOn(this.viewAddHeader);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.viewAddHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, so an earlier bit 1 becomes 4; any nonzero value counts as
      // pending.
      this.mDirtyFlags = 4L;
    }
    this.viewAddHeader.invalidateAll();
    requestRebind();
  }
}
