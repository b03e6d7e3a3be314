/*
 * Holds the row's single text view and the HeaderPushItem it shows. Subclasses implement setItem,
 * which is how the item reaches the item field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.PushListItem.HeaderPushItem;

public abstract class TextItemBindingBase extends ViewDataBinding {
    public final TextView textView;

    /**
     * Null until setItem is called.
     */
    protected HeaderPushItem item;

    protected TextItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setItem(HeaderPushItem headerPushItem);
}
