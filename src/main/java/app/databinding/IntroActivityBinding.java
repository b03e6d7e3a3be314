/*
 * Abstract binding base for the intro screen. It exposes the root ConstraintLayout and keeps a
 * protected IntroActivity field for a subclass to fill.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.login.IntroActivity;

public abstract class IntroActivityBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    protected IntroActivity activity;

    protected IntroActivityBinding(Object component, View view, int localFieldCount, ConstraintLayout rootLayout) {
        super(component, view, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
