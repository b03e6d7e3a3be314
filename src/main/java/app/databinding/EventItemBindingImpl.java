/*
 * Concrete binding for the event row that finds four views by id, hands them to EventItemBinding2
 * and tracks a single dirty flag. With no variables or observed fields, a binding pass only clears
 * the flag and never changes a view.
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

import com.priveria.wisenetmobile.android.R;

/**
 * View Binding 클래스로 View와 데이터를 binding해 실제 앱에서 보여주는 역할만 수행
 */
public class EventItemBindingImpl extends EventItemBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the layout
        // root, so the ids take 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvEventTime, 1);
        sViewsWithIds.put(R.id.ivArrow, 2);
        sViewsWithIds.put(R.id.tvEventType, 3);
        sViewsWithIds.put(R.id.tvChannelName, 4);
    }

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * binding pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public EventItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters: ivArrow from 2, tvChannelName from
        // 4, tvEventTime from 1 and tvEventType from 3, matching the id map above.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]);
            this.rootLayout = (ConstraintLayout) bindings[0];
            // Clears the binding tag mapBindings relied on, then setRootTag tags root with this
            // binding so it can be found from the view.
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind(); //이거로 바인딩(업데이트)한다.
    }
}
