/*
 * Base holder for a text input dialog layout. It exposes the confirm button, two ConstraintLayout
 * containers, the edit field and a message label, plus static factories that inflate the dialog
 * layout. Both inflate overloads end in ViewDataBinding.inflateInternal; the one-argument form
 * supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public abstract class AbstractTextInputDialogBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Button btnPositive;
  @NonNull
  public final ConstraintLayout clBottomYesNo;
  @NonNull
  public final ConstraintLayout clMainView;
  @NonNull
  public final EditText etInputText;
  @NonNull
  public final TextView tvMessage;

  protected AbstractTextInputDialogBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                           int _localFieldCount, @NonNull Button btnPositive,
                                           @NonNull ConstraintLayout clBottomYesNo,
                                           @NonNull ConstraintLayout clMainView,
                                           @NonNull EditText etInputText, @NonNull TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPositive = btnPositive;
    this.clBottomYesNo = clBottomYesNo;
    this.clMainView = clMainView;
    this.etInputText = etInputText;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static AbstractTextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component held by DataBindingUtil, which is null unless one was
    // installed with setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractTextInputDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false. The returned binding's root is detached,
    // so the caller must place getRoot() into the dialog or container itself.
    return ViewDataBinding.<AbstractTextInputDialogBinding>inflateInternal(inflater, R.layout.view_player_edittext_dialog, null, false, component);
  }
}
