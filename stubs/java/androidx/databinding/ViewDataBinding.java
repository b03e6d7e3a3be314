// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the binding classes. A subclass keeps dirty flags; this class schedules
 * executeBindings() on the main thread when asked to rebind, finds the views of an inflated layout
 * (mapBindings) and watches the LiveData that the bindings read.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /**
     * Key of the keyed view tag that links a root view to its binding. Keys must look like
     * application ids (top byte 2 or more); aapt never gives out type 0x00, so this one cannot
     * clash with an id of the app.
     */
    private static final int BINDING_KEY = 0x7f00db01;

    private static Handler mainHandler;

    private final View root;
    private final LiveDataSlot[] liveDataSlots;
    private LifecycleOwner lifecycleOwner;
    /** The binding that includes this one; rebinds go through it. */
    private ViewDataBinding containingBinding;
    private boolean rebindPosted;
    private boolean executing;
    /** Set while observing, so the value LiveData hands over at once does not count as a change. */
    private boolean registering;

    private final LifecycleEventObserver onStartListener = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    private final Runnable rebindTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            executePendingBindings();
        }
    };

    /** The project binds no instance adapters, so the component is not kept. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveDataSlots = new LiveDataSlot[localFieldCount];
    }

    // ---- what subclasses implement ----

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    // ---- rebinding ----

    @Override
    public View getRoot() {
        return root;
    }

    /** Schedules executePendingBindings() on the main thread, once until it has run. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        mainHandler().post(rebindTask);
    }

    /** Runs the pending bindings now. An included binding runs its host's instead. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            runBindings();
        }
    }

    private void runBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs an included binding's pending bindings from inside its host's executeBindings(). */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.runBindings();
    }

    /** Makes an included binding send its rebind requests to this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Links the root view to this binding, so DataBindingUtil.bind(root) returns it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_KEY, this);
    }

    static ViewDataBinding bindingOf(View view) {
        Object binding = view.getTag(BINDING_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    // ---- LiveData ----

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData fields are observed only while an owner is set; setting one moves every observer to it. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            // As the real runtime does: pending bindings run when the owner starts, so the views
            // (and list adapters) are bound before the owner resumes.
            owner.getLifecycle().addObserver(onStartListener);
        }
        for (LiveDataSlot slot : liveDataSlots) {
            if (slot != null) {
                slot.data.removeObserver(slot);
                observe(slot);
            }
        }
    }

    /**
     * Watches data as local field localFieldId in place of what that field watched before; null stops
     * watching. Returns true when the watched LiveData changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveDataSlot old = liveDataSlots[localFieldId];
        if (old != null && old.data == data) {
            return false;
        }
        if (old != null) {
            old.data.removeObserver(old);
            liveDataSlots[localFieldId] = null;
        }
        if (data == null) {
            return old != null;
        }
        LiveDataSlot slot = new LiveDataSlot(localFieldId, data);
        liveDataSlots[localFieldId] = slot;
        observe(slot);
        return true;
    }

    private void observe(LiveDataSlot slot) {
        if (lifecycleOwner == null) {
            return;
        }
        registering = true;
        try {
            slot.data.observe(lifecycleOwner, slot);
        } finally {
            registering = false;
        }
    }

    /** Stops watching every LiveData field. */
    public void unbind() {
        for (int i = 0; i < liveDataSlots.length; i++) {
            LiveDataSlot slot = liveDataSlots[i];
            if (slot != null) {
                slot.data.removeObserver(slot);
                liveDataSlots[i] = null;
            }
        }
    }

    private final class LiveDataSlot implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> data;

        LiveDataSlot(int localFieldId, LiveData<?> data) {
            this.localFieldId = localFieldId;
            this.data = data;
        }

        @Override
        public void onChanged(Object value) {
            if (!registering && onFieldChange(localFieldId, data, 0)) {
                requestRebind();
            }
        }
    }

    // ---- static helpers used by generated code ----

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, toComponent(bindingComponent));
    }

    private static DataBindingComponent toComponent(Object component) {
        if (component == null || component instanceof DataBindingComponent) {
            return (DataBindingComponent) component;
        }
        throw new IllegalArgumentException("Not a DataBindingComponent: " + component.getClass().getName());
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // ---- finding the views of an inflated layout ----

    /**
     * Walks the views under root and returns them by binding slot: the root at 0, a view tagged
     * "binding_N" at N, a view whose id is a key of viewsWithIds at that key's slot (if the slot is
     * still empty), and, for an included layout, the binding of its root at the slot includes gives.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(bindingComponent, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void collect(DataBindingComponent component, View view, boolean isRoot, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (bindingOf(view) != null) {
            return; // already owned by another binding
        }
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                slot = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                slot = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (slot >= 0) {
            put(bindings, slot, view);
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idSlot = viewsWithIds.get(view.getId(), -1);
            if (idSlot >= 0) {
                put(bindings, idSlot, view);
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (slot >= 0 && bindInclude(component, child, slot, bindings, includes)) {
                continue;
            }
            collect(component, child, false, bindings, includes, viewsWithIds);
        }
    }

    private static void put(Object[] bindings, int slot, View view) {
        if (slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
    }

    /**
     * If child is the root of a layout that includes lists under parentSlot, binds it into the first
     * free slot given for that layout name and returns true.
     */
    private static boolean bindInclude(DataBindingComponent component, View child, int parentSlot,
            Object[] bindings, IncludedLayouts includes) {
        if (includes == null || parentSlot >= includes.layouts.length || includes.layouts[parentSlot] == null) {
            return false;
        }
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            return false;
        }
        String name = layoutName((String) tag);
        String[] names = includes.layouts[parentSlot];
        boolean matched = false;
        for (int k = 0; k < names.length; k++) {
            if (!name.equals(names[k])) {
                continue;
            }
            matched = true;
            int slot = includes.indexes[parentSlot][k];
            if (bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(component, child, includes.layoutIds[parentSlot][k]);
                return true;
            }
        }
        return matched;
    }

    /** "layout/view_add_header_0" or "layout-land/view_add_header_0" gives "view_add_header". */
    private static String layoutName(String tag) {
        String name = tag.substring(tag.indexOf('/') + 1);
        int suffix = name.lastIndexOf('_');
        return suffix < 0 ? name : name.substring(0, suffix);
    }

    /** The layouts that a binding layout includes, listed per slot of the view that holds them. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * Under the view in slot index, the include of layouts[k] goes to slot indexes[k] and is
         * bound as layout layoutIds[k].
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
