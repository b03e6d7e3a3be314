/*
 * Abstract binding base holding eight views: three text views, a CheckBox, a Button, a ScrollView
 * and two ConstraintLayouts. It declares no data variables. The constructor forwards the field
 * count to ViewDataBinding and stores each view in the field with the matching name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding extends ViewDataBinding {
    public final Button btnClose;
    public final CheckBox cbDontShow;
    public final ConstraintLayout clDontShow;
    public final ConstraintLayout layoutSecond;
    public final ScrollView svGuide;
    public final TextView tvDontShow;
    public final TextView tvGuide1;
    public final TextView tvTitle;

    protected ScrollFormBinding(Object component, View view, int viewNum, Button btnClose, CheckBox cbDontShow, ConstraintLayout clDontShow
            , ConstraintLayout layoutSecond, ScrollView svGuide, TextView tvDontShow, TextView tvGuide1, TextView tvTitle) {
        super(component, view, viewNum);
        this.btnClose = btnClose;
        this.cbDontShow = cbDontShow;
        this.clDontShow = clDontShow;
        this.layoutSecond = layoutSecond;
        this.svGuide = svGuide;
        this.tvDontShow = tvDontShow;
        this.tvGuide1 = tvGuide1;
        this.tvTitle = tvTitle;

    }
}
