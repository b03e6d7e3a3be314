package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding only view references. No bound variables are declared.
 */
public abstract class ScrollFormBinding extends ViewDataBinding {
    public final Button button;
    public final CheckBox checkBox;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final ScrollView scrollView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;

    /**
     * viewNum is forwarded to ViewDataBinding as the observed local field count.
     */
    protected ScrollFormBinding(Object component, View view, int viewNum, Button button, CheckBox checkBox, ConstraintLayout layoutFirst
            , ConstraintLayout layoutSecond, ScrollView scrollView, TextView textFirst, TextView textSecond, TextView textThird) {
        super(component, view, viewNum);
        this.button = button;
        this.checkBox = checkBox;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.scrollView = scrollView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;

    }
}
