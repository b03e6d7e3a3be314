package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnelia.activity.register.manual.SearchManualActivity;

/**
 * Base type holding every view of the manual registration form.
 */
public abstract class SearchManualBinding extends ViewDataBinding {
  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final ConstraintLayout portLayout;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final ConstraintLayout channelLayout;

  @NonNull
  public final EditText ipAddressEdit;

  @NonNull
  public final EditText portEdit;

  @NonNull
  public final EditText userIdEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText modelEdit;

  @NonNull
  public final EditText macEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextInputEditText serialEdit;

  @NonNull
  public final EditText extraEdit;

  @NonNull
  public final EditText groupEdit;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The included header's own binding, not a plain view.
   */
  @NonNull
  public final AbstractMethodListBinding headerBinding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout serialLayout;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelPort;

  @NonNull
  public final TextView labelUser;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextView labelSerial;

  /**
   * Null until a subclass or caller sets it.
   */
  protected SearchManualActivity mActivity;

  /**
   * All arguments are positional. Several share a type (EditText, ConstraintLayout, TextView), so
   * a swapped order still compiles but wires the wrong view to a field.
   */
  protected SearchManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button searchButton, Button clearButton, LinearLayout formLayout,
      ConstraintLayout addressLayout, ConstraintLayout portLayout, ConstraintLayout userLayout,
      ConstraintLayout passwordLayout, ConstraintLayout channelLayout, EditText ipAddressEdit,
      EditText portEdit, EditText userIdEdit, EditText passwordEdit, EditText modelEdit,
      EditText macEdit, EditText nameEdit, TextInputEditText serialEdit, EditText extraEdit,
      EditText groupEdit, EditText descriptionEdit, ImageView scanImage,
      ConstraintLayout contentLayout, AbstractMethodListBinding headerBinding, ScrollView scrollView,
      TextInputLayout serialLayout, TextView errorView, TextView labelAddress, TextView labelPort,
      TextView labelUser, TextView labelPassword, TextView labelSerial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.formLayout = formLayout;
    this.addressLayout = addressLayout;
    this.portLayout = portLayout;
    this.userLayout = userLayout;
    this.passwordLayout = passwordLayout;
    this.channelLayout = channelLayout;
    this.ipAddressEdit = ipAddressEdit;
    this.portEdit = portEdit;
    this.userIdEdit = userIdEdit;
    this.passwordEdit = passwordEdit;
    this.modelEdit = modelEdit;
    this.macEdit = macEdit;
    this.nameEdit = nameEdit;
    this.serialEdit = serialEdit;
    this.extraEdit = extraEdit;
    this.groupEdit = groupEdit;
    this.descriptionEdit = descriptionEdit;
    this.scanImage = scanImage;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.scrollView = scrollView;
    this.serialLayout = serialLayout;
    this.errorView = errorView;
    this.labelAddress = labelAddress;
    this.labelPort = labelPort;
    this.labelUser = labelUser;
    this.labelPassword = labelPassword;
    this.labelSerial = labelSerial;
  }
}
