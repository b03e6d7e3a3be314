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

/**
 * Base holding every view of this layout plus two activity variables, passwordActivity and
 * loginActivity. A subclass fills the activity fields and passes all 31 views.
 */
public abstract class PasswordLoginBinding extends ViewDataBinding {
    protected PasswordActivity passwordActivity;
    protected PasswordLoginActivity loginActivity;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnRemove;
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Button btnPrevious;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final Button btnReset;
    @NonNull
    public final Button btnHelp;
    @NonNull
    public final Button btnSkip;
    @NonNull
    public final ImageButton btnToggle;
    @NonNull
    public final Button btnExtra;
    @NonNull
    public final AbstractMethodListBinding includedHeader;
    @NonNull
    public final ConstraintLayout layoutHeader;
    @NonNull
    public final ConstraintLayout layoutBody;
    @NonNull
    public final ConstraintLayout layoutFooter;
    @NonNull
    public final ConstraintLayout layoutInput;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutError;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvHeading;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final View viewDivider1;
    @NonNull
    public final View viewDivider2;
    @NonNull
    public final View viewDivider3;
    @NonNull
    public final View viewDivider4;

    /**
     * Parameters are positional, and many share a type: eleven Buttons, seven ConstraintLayouts,
     * six TextViews and four Views. A swap among them compiles but binds the wrong view.
     * includedHeader comes after ivLogo here, although it is declared after btnExtra.
     */
    protected PasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnConfirm
            , Button btnCancel
            , Button btnRemove
            , Button btnAdd
            , Button btnNext
            , Button btnPrevious
            , Button btnSubmit
            , Button btnReset
            , Button btnHelp
            , Button btnSkip
            , ImageButton btnToggle
            , Button btnExtra
            , ConstraintLayout layoutHeader
            , ConstraintLayout layoutBody
            , ConstraintLayout layoutFooter
            , ConstraintLayout layoutInput
            , ConstraintLayout layoutContent
            , ConstraintLayout layoutError
            , ConstraintLayout layoutRoot
            , ImageView ivLogo
            , AbstractMethodListBinding includedHeader
            , TextView tvHeading
            , TextView tvSubtitle
            , TextView tvMessage
            , TextView tvHint
            , TextView tvStatus
            , TextView tvVersion
            , View viewDivider1
            , View viewDivider2
            , View viewDivider3
            , View viewDivider4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.btnRemove = btnRemove;
        this.btnAdd = btnAdd;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnSubmit = btnSubmit;
        this.btnReset = btnReset;
        this.btnHelp = btnHelp;
        this.btnSkip = btnSkip;
        this.btnToggle = btnToggle;
        this.btnExtra = btnExtra;
        // includedHeader is a nested binding rather than a view.
        this.includedHeader = includedHeader;
        this.layoutHeader = layoutHeader;
        this.layoutBody = layoutBody;
        this.layoutFooter = layoutFooter;
        this.layoutInput = layoutInput;
        this.layoutContent = layoutContent;
        this.layoutError = layoutError;
        this.layoutRoot = layoutRoot;
        this.ivLogo = ivLogo;
        this.tvHeading = tvHeading;
        this.tvSubtitle = tvSubtitle;
        this.tvMessage = tvMessage;
        this.tvHint = tvHint;
        this.tvStatus = tvStatus;
        this.tvVersion = tvVersion;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        this.viewDivider3 = viewDivider3;
        this.viewDivider4 = viewDivider4;
    }

}
