/*
 * Binds a guide layout that has no variables: mapBindings fills three slots with the root at 0 and
 * the contents layout and guide text at 1 and 2 by id, which go to the parent constructor.
 * mDirtyFlags is the only state; invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class GuideBinding extends GuideBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    static {
        VIEWS_WITH_IDS.put(R.id.llContents, 1);
        VIEWS_WITH_IDS.put(R.id.tvGuide, 2);
    }
    public GuideBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private GuideBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {

        // The 0 declares no observable local fields, and onFieldChange answers false for any id.
        super(bindingComponent, view, 0, (LinearLayout) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }




    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Answers true for any id and keeps nothing.
        return true;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            // The whole check runs inside the lock, so it cannot see a half-written flag from
            // invalidateAll.
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only bit used; executeBindings resets it to 0, after which
            // hasPendingBindings returns false.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

}
