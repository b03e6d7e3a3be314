// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/** Setter used by binding code for android:checked. */
public class CompoundButtonBindingAdapter {
    private CompoundButtonBindingAdapter() {
    }

    /** Changes the state only when it differs, so the change listener is not called for nothing. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
