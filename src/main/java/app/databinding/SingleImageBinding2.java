/*
 * Abstract holder for a layout with a single ImageView; a concrete subclass finds the view in its
 * mapped array and passes it, with its observed-field count, to this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    protected SingleImageBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

}
