/*
 * Holds references to the views of a manual-entry form: a ScrollView, EditText fields (one typed
 * as TextInputEditText), constraint layouts, two buttons, text labels and an included header
 * binding, plus an activity field. The class defines no setter and no binding logic; each view
 * field is final and assigned once in the constructor.
 */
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

public abstract class SearchManualBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegistok;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout clBtnOk;

  @NonNull
  public final ConstraintLayout clDDNSinput;

  @NonNull
  public final ConstraintLayout clDdns;

  @NonNull
  public final ConstraintLayout clIp;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final ConstraintLayout connectLayout;

  @NonNull
  public final EditText evDdns;

  @NonNull
  public final EditText evDdnsPort;

  @NonNull
  public final EditText evDdnsPublic;

  @NonNull
  public final EditText evDdnsRtspPort;

  @NonNull
  public final EditText evDeviceName;

  @NonNull
  public final EditText evId;

  @NonNull
  public final EditText evIp;

  /**
   * Typed TextInputEditText, unlike the plain EditText input fields beside it.
   */
  @NonNull
  public final TextInputEditText evPassword;

  @NonNull
  public final EditText evPort;

  @NonNull
  public final EditText evRtspPort;

  @NonNull
  public final EditText evUid;

  @NonNull
  public final ImageView ivListOpen;

  @NonNull
  public final ConstraintLayout layConnectionType;

  /**
   * A nested binding rather than a view; it has its own views and its own pending bindings.
   */
  @NonNull
  public final AbstractMethodListBinding headerBinding;

  @NonNull
  public final ScrollView svManual;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextView tvConnectionType;

  @NonNull
  public final TextView tvConnectionTypeText;

  @NonNull
  public final TextView tvDdnsRtspPortGuide;

  @NonNull
  public final TextView tvFirmwareInfo;

  @NonNull
  public final TextView tvIdMsg;

  @NonNull
  public final TextView tvRtspPortGuide;

  /**
   * Protected and without a setter here; it stays null unless a subclass or code in the same
   * package assigns it.
   */
  protected SearchManualActivity mActivity;

  /**
   * Each argument is stored unchanged in the final field of the same name. The argument order must
   * match the order in which callers pass the inflated views: swapping two arguments of the same
   * type would compile but bind the wrong view.
   */
  protected SearchManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegistok, Button btnUpdate, LinearLayout clBtnOk,
      ConstraintLayout clDDNSinput, ConstraintLayout clDdns, ConstraintLayout clIp,
      ConstraintLayout passwordLayout, ConstraintLayout connectLayout, EditText evDdns,
      EditText evDdnsPort, EditText evDdnsPublic, EditText evDdnsRtspPort, EditText evDeviceName,
      EditText evId, EditText evIp, TextInputEditText evPassword, EditText evPort,
      EditText evRtspPort, EditText evUid, ImageView ivListOpen,
      ConstraintLayout layConnectionType, AbstractMethodListBinding headerBinding, ScrollView svManual,
      TextInputLayout tlPassword, TextView tvConnectionType, TextView tvConnectionTypeText, TextView tvDdnsRtspPortGuide,
      TextView tvFirmwareInfo, TextView tvIdMsg, TextView tvRtspPortGuide) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegistok = btnRegistok;
    this.btnUpdate = btnUpdate;
    this.clBtnOk = clBtnOk;
    this.clDDNSinput = clDDNSinput;
    this.clDdns = clDdns;
    this.clIp = clIp;
    this.passwordLayout = passwordLayout;
    this.connectLayout = connectLayout;
    this.evDdns = evDdns;
    this.evDdnsPort = evDdnsPort;
    this.evDdnsPublic = evDdnsPublic;
    this.evDdnsRtspPort = evDdnsRtspPort;
    this.evDeviceName = evDeviceName;
    this.evId = evId;
    this.evIp = evIp;
    this.evPassword = evPassword;
    this.evPort = evPort;
    this.evRtspPort = evRtspPort;
    this.evUid = evUid;
    this.ivListOpen = ivListOpen;
    this.layConnectionType = layConnectionType;
    this.headerBinding = headerBinding;
    this.svManual = svManual;
    this.tlPassword = tlPassword;
    this.tvConnectionType = tvConnectionType;
    this.tvConnectionTypeText = tvConnectionTypeText;
    this.tvDdnsRtspPortGuide = tvDdnsRtspPortGuide;
    this.tvFirmwareInfo = tvFirmwareInfo;
    this.tvIdMsg = tvIdMsg;
    this.tvRtspPortGuide = tvRtspPortGuide;
  }
}
