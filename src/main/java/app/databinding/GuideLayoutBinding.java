/*
 * Declares typed references to every view of a guide screen layout: a title, five guide texts, a
 * don't-show-again checkbox row, a close and a link button, and the scroll and container layouts.
 * It extends the data binding base class but defines no variables or setters, so a concrete
 * subclass must supply all fifteen views and do any binding itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GuideLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnLink;
    @NonNull
    public final CheckBox cbDontShow;
    @NonNull
    public final ConstraintLayout clDontShow;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout layoutGuide2;
    @NonNull
    public final ConstraintLayout layoutGuide3;
    @NonNull
    public final ScrollView svGuide;
    @NonNull
    public final TextView tvDontShow;
    @NonNull
    public final TextView tvGuide1;
    @NonNull
    public final TextView tvGuide2;
    @NonNull
    public final TextView tvGuide3;
    @NonNull
    public final TextView tvGuide4;
    @NonNull
    public final TextView tvGuide5;
    @NonNull
    public final TextView tvTitle;

    protected GuideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnClose
        , Button btnLink
        , CheckBox cbDontShow
        , ConstraintLayout clDontShow
        , ConstraintLayout rootLayout
        , ConstraintLayout layoutGuide2
        , ConstraintLayout layoutGuide3
        , ScrollView svGuide
        , TextView tvDontShow
        , TextView tvGuide1
        , TextView tvGuide2
        , TextView tvGuide3
        , TextView tvGuide4
        , TextView tvGuide5
        , TextView tvTitle
    ) {
        // The base constructor runs first with the binding component, root view and count of
        // observed fields, and each view is then stored as given. The @NonNull markers are not
        // checked at run time, so a null passed here fails only later, when that field is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnLink = btnLink;
        this.cbDontShow = cbDontShow;
        this.clDontShow = clDontShow;
        this.rootLayout = rootLayout;
        this.layoutGuide2 = layoutGuide2;
        this.layoutGuide3 = layoutGuide3;
        this.svGuide = svGuide;
        this.tvDontShow = tvDontShow;
        this.tvGuide1 = tvGuide1;
        this.tvGuide2 = tvGuide2;
        this.tvGuide3 = tvGuide3;
        this.tvGuide4 = tvGuide4;
        this.tvGuide5 = tvGuide5;
        this.tvTitle = tvTitle;
    }

}
