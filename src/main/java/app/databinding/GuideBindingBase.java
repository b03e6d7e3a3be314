/*
 * Declares the two popup_channel_select views that a concrete binding passes to the constructor:
 * the layout holding the guide's contents and the guide text, both exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the popup_channel_select binding: the guide's content list and its text.
 */
public abstract class GuideBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContents;
    @NonNull
    public final TextView tvGuide;

    protected GuideBindingBase(Object component, View root, int localFieldCount, LinearLayout llContents, TextView tvGuide) {
        super(component, root, localFieldCount);
        this.llContents = llContents;
        this.tvGuide = tvGuide;
    }
}
