/*
 * Base binding for a keypad screen with ten digit buttons, a delete ImageButton, an extra button,
 * an included header binding, several layouts and text views, and four numbered ConstraintLayout
 * and View pairs. It only stores what a concrete subclass passes in. The two activity fields are
 * declared without setters, so assigning them is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.login.PasswordLoginActivity;
import com.belnelia.activity.setup.PasswordActivity;

public abstract class PasswordLoginBinding extends ViewDataBinding {
    /**
     * Two activity references kept side by side, a PasswordActivity and a PasswordLoginActivity;
     * nothing in this class assigns or reads them.
     */
    protected PasswordActivity passwordActivity;
    protected PasswordLoginActivity loginActivity;
    @NonNull
    public final Button btn0;
    @NonNull
    public final Button btn1;
    @NonNull
    public final Button btn2;
    @NonNull
    public final Button btn3;
    @NonNull
    public final Button btn4;
    @NonNull
    public final Button btn5;
    @NonNull
    public final Button btn6;
    @NonNull
    public final Button btn7;
    @NonNull
    public final Button btn8;
    @NonNull
    public final Button btn9;
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final Button btnExtra;
    /**
     * This is a child binding for an included header rather than a View. It appears after ivLogo
     * in the constructor but is assigned before the layouts, so field order does not follow
     * parameter order.
     */
    @NonNull
    public final AbstractMethodListBinding includedHeader;
    @NonNull
    public final ConstraintLayout clCountScreen;
    @NonNull
    public final ConstraintLayout layoutBody;
    @NonNull
    public final ConstraintLayout layoutFooter;
    @NonNull
    public final ConstraintLayout clPw1;
    @NonNull
    public final ConstraintLayout clPw2;
    @NonNull
    public final ConstraintLayout clPw3;
    @NonNull
    public final ConstraintLayout clPw4;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvHeading;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvVersion;
    /**
     * vPw1 to vPw4 are plain Views numbered like clPw1 to clPw4; nothing in this class links the
     * two sets.
     */
    @NonNull
    public final View vPw1;
    @NonNull
    public final View vPw2;
    @NonNull
    public final View vPw3;
    @NonNull
    public final View vPw4;

    /**
     * Parameter order is the contract with the subclass. Many arguments share a type (eleven
     * Buttons, seven ConstraintLayouts, six TextViews and four Views), so a shifted argument
     * compiles and silently binds the wrong view.
     */
    protected PasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btn0
            , Button btn1
            , Button btn2
            , Button btn3
            , Button btn4
            , Button btn5
            , Button btn6
            , Button btn7
            , Button btn8
            , Button btn9
            , ImageButton btnDelete
            , Button btnExtra
            , ConstraintLayout clCountScreen
            , ConstraintLayout layoutBody
            , ConstraintLayout layoutFooter
            , ConstraintLayout clPw1
            , ConstraintLayout clPw2
            , ConstraintLayout clPw3
            , ConstraintLayout clPw4
            , ImageView ivLogo
            , AbstractMethodListBinding includedHeader
            , TextView tvHeading
            , TextView tvCount
            , TextView tvMessage
            , TextView tvHint
            , TextView tvStatus
            , TextView tvVersion
            , View vPw1
            , View vPw2
            , View vPw3
            , View vPw4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored unchanged, and because the fields are final these views cannot
        // be swapped after construction.
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnDelete = btnDelete;
        this.btnExtra = btnExtra;
        this.includedHeader = includedHeader;
        this.clCountScreen = clCountScreen;
        this.layoutBody = layoutBody;
        this.layoutFooter = layoutFooter;
        this.clPw1 = clPw1;
        this.clPw2 = clPw2;
        this.clPw3 = clPw3;
        this.clPw4 = clPw4;
        this.ivLogo = ivLogo;
        this.tvHeading = tvHeading;
        this.tvCount = tvCount;
        this.tvMessage = tvMessage;
        this.tvHint = tvHint;
        this.tvStatus = tvStatus;
        this.tvVersion = tvVersion;
        this.vPw1 = vPw1;
        this.vPw2 = vPw2;
        this.vPw3 = vPw3;
        this.vPw4 = vPw4;
    }

}
