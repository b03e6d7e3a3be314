/*
 * Holds one ImageView reference for a layout with no variables; the constructor just stores it
 * next to the base binding state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {
    public final ImageView ivImage;

    protected SingleImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivImage) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
    }
}
