// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates binding layouts and creates their binding objects through the mapper.
 */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    /** Never set by the project, so it stays null, as the generated code expects then. */
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /**
     * Inflates layoutId and returns its binding. With a parent and attachToParent the new views are
     * added to the parent and the binding is made from them.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        if (parent != null && attachToParent) {
            int firstNew = parent.getChildCount();
            inflater.inflate(layoutId, parent, true);
            return bindChildren(component, parent, firstNew, layoutId);
        }
        View root = inflater.inflate(layoutId, parent, false);
        return bind(component, root, layoutId);
    }

    /** Sets the activity's content to layoutId and returns the binding of that content. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindChildren(defaultComponent, content, 0, layoutId);
    }

    /**
     * Returns the binding of an inflated binding layout root: the one already made for it, or a new
     * one chosen by the root's "layout/NAME_0" tag.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.bindingOf(root);
        if (existing != null) {
            return cast(existing);
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout root: " + root);
        }
        int layoutId = MAPPER.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("No binding layout has the tag " + tag);
        }
        return bind(defaultComponent, root, layoutId);
    }

    /** Makes the binding of layoutId for this root (used for inflated and included layouts). */
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return cast(MAPPER.getDataBinder(component, root, layoutId));
    }

    private static <T extends ViewDataBinding> T bindChildren(DataBindingComponent component, ViewGroup parent,
            int firstChild, int layoutId) {
        int count = parent.getChildCount() - firstChild;
        if (count == 1) {
            return bind(component, parent.getChildAt(firstChild), layoutId);
        }
        View[] roots = new View[count];
        for (int i = 0; i < count; i++) {
            roots[i] = parent.getChildAt(firstChild + i);
        }
        return cast(MAPPER.getDataBinder(component, roots, layoutId));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T cast(ViewDataBinding binding) {
        return (T) binding;
    }
}
