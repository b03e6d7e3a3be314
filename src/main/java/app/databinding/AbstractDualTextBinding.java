/*
 * Base binding for a layout with two text views, a category and a name; it keeps the references a
 * subclass passes in and adds no behaviour.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDualTextBinding extends ViewDataBinding {
        public final TextView categoryText;
       public final TextView nameText;

        protected AbstractDualTextBinding(Object bindingComponent,
                                          View root, int localFieldCount, TextView categoryText, TextView nameText
        ) {
                super(bindingComponent, root, localFieldCount);
                this.categoryText = categoryText;
                this.nameText = nameText;
        }


}
