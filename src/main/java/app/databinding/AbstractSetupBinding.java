/*
 * Base holder for the settings screen. It exposes each view the screen's code reaches as a public
 * final field, plus the nested binding of the back-header toolbar. Views group by prefix: btn
 * controls, cl ConstraintLayout sections and their title containers, iv arrow icons, tv labels and
 * guide texts, and v borders and viewDivider lines. A concrete subclass maps the inflated layout
 * into an array and passes the entries positionally to the single constructor, which stores each
 * once after ViewDataBinding records the root. The bindable SetupActivity field is declared here
 * but assigned nowhere in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.setup.SetupActivity;

/**
 * Has no setters, no rebinding logic and no abstract methods of its own. It can only be used
 * through a subclass that also implements ViewDataBinding's abstract binding methods.
 */
public abstract class AbstractSetupBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Button btnSection1;
  /**
   * Like btnDTLS, btnDeviceAlert, btnPasswordChange and btnRtspOVerHttp, this is an ImageView
   * despite the btn prefix. Button-only calls such as setText are not available on it, and a cast
   * to Button would fail.
   */
  @NonNull
  public final ImageView btnArrowLock;
  @NonNull
  public final ImageView btnDTLS;
  @NonNull
  public final Button btnDarkTheme;
  @NonNull
  public final ImageView btnDeviceAlert;
  @NonNull
  public final Button btnFingerPrint;
  @NonNull
  public final Button btnHardwareDecode;
  @NonNull
  public final Button btnKeyFrame;
  @NonNull
  public final Button btnMaxResolution;
  @NonNull
  public final ImageView btnPasswordChange;
  @NonNull
  public final ImageView btnRtspOVerHttp;
  /**
   * ConstraintLayout sections start here. Several come as a section plus a title container, such
   * as clAlert with clAlertTitle and clLock with clLockTitle; these are separate fields, so
   * showing or hiding one does not touch the other.
   */
  @NonNull
  public final ConstraintLayout clAbout;
  @NonNull
  public final ConstraintLayout clAlert;
  @NonNull
  public final ConstraintLayout clAlertDevice;
  @NonNull
  public final ConstraintLayout clAlertDeviceSetup;
  @NonNull
  public final ConstraintLayout clAlertTitle;
  @NonNull
  public final ConstraintLayout clAnalytics;
  @NonNull
  public final ConstraintLayout clColorMode;
  /**
   * clDTLS and clDTLSContainer are two distinct layouts. The guide text and border for this option
   * are held separately in tvDTLSGuide and vDTLSBorder.
   */
  @NonNull
  public final ConstraintLayout clDTLS;
  @NonNull
  public final ConstraintLayout clDTLSContainer;
  @NonNull
  public final ConstraintLayout clFaQ;
  @NonNull
  public final ConstraintLayout clFingerPrint;
  @NonNull
  public final ConstraintLayout clHardwareDecode;
  @NonNull
  public final ConstraintLayout clKeyFrame;
  @NonNull
  public final ConstraintLayout clLock;
  @NonNull
  public final ConstraintLayout clLockOn;
  @NonNull
  public final ConstraintLayout clLockTitle;
  @NonNull
  public final ConstraintLayout clMaxResolution;
  @NonNull
  public final ConstraintLayout clMore;
  @NonNull
  public final ConstraintLayout clMoreTitle;
  @NonNull
  public final ConstraintLayout clPasswordChange;
  @NonNull
  public final ConstraintLayout clQuickGuide;
  /**
   * clRtspOVerHttp and the following clRtspOverHttp differ only in the case of one letter and hold
   * different views. A mistyped name still compiles and silently targets the other layout.
   */
  @NonNull
  public final ConstraintLayout clRtspOVerHttp;
  @NonNull
  public final ConstraintLayout clRtspOverHttp;
  @NonNull
  public final ConstraintLayout clScreenMode;
  @NonNull
  public final ConstraintLayout clScreenModeTitle;
  @NonNull
  public final ConstraintLayout clVideo;
  @NonNull
  public final ConstraintLayout clVideoTitle;
  /**
   * Three arrow icons numbered 1 to 3; btnArrowLock is a separate ImageView field.
   */
  @NonNull
  public final ImageView ivArrow1;
  @NonNull
  public final ImageView ivArrow2;
  @NonNull
  public final ImageView ivArrow3;
  /**
   * Typed as android.widget.ScrollView, so scroll calls such as smoothScrollTo work on it without
   * a cast.
   */
  @NonNull
  public final ScrollView svSetup;
  @NonNull
  public final TextView tvAbout;
  @NonNull
  public final TextView tvAlertDeviceGuide;
  @NonNull
  public final TextView tvAlertDeviceSet;
  @NonNull
  public final TextView tvAnalytics;
  @NonNull
  public final TextView tvColorMode;
  @NonNull
  public final TextView tvDTLS;
  @NonNull
  public final TextView tvDTLSGuide;
  @NonNull
  public final TextView tvFaQ;
  @NonNull
  public final TextView tvFingerPrint;
  /**
   * Spelled with a capital W, unlike btnHardwareDecode and clHardwareDecode, so references must
   * match this exact casing.
   */
  @NonNull
  public final TextView tvHardWareDecode;
  /**
   * tvIsLock and tvLock are separate TextView fields in adjacent constructor slots of the same
   * type. A swap between them would compile unnoticed.
   */
  @NonNull
  public final TextView tvIsLock;
  @NonNull
  public final TextView tvKeyframe;
  @NonNull
  public final TextView tvLock;
  @NonNull
  public final TextView tvMaxResolution;
  @NonNull
  public final TextView tvPasswordChange;
  @NonNull
  public final TextView tvQuickGuide;
  /**
   * tvRtspOVerHttp uses the upper-case V form, while the guide text below is tvRtspOverHttpGuide.
   * This matches the two cl fields of the same names.
   */
  @NonNull
  public final TextView tvRtspOVerHttp;
  @NonNull
  public final TextView tvRtspOverHttpGuide;
  /**
   * Plain View borders. No subtype is declared, so only general View properties such as visibility
   * or background apply.
   */
  @NonNull
  public final View vDTLSBorder;
  @NonNull
  public final View vRtspOverHttpBorder;
  /**
   * Divider numbering starts at 3 in this class; it declares no viewDivider1 or viewDivider2.
   */
  @NonNull
  public final View viewDivider3;
  @NonNull
  public final View viewDivider4;
  @NonNull
  public final View viewDivider5;
  @NonNull
  public final View viewDivider6;
  /**
   * A nested binding for the included back header rather than a View. Its own views and variables
   * are reached through it, and this base class does not register it with setContainedBinding.
   */
  @NonNull
  public final BackHeaderBaseBinding toolbarBinding;
  // variables
  @Bindable
  protected SetupActivity activity;

  /**
   * Arguments are positional and must match the order a subclass casts its bindings array entries.
   * The icons btnArrowLock and btnDTLS sit between btnSection1 and btnDarkTheme, not with the other icons. Reordering
   * two parameters of the same type, such as two ConstraintLayouts or two TextViews, compiles fine
   * but binds the wrong views.
   */
  protected AbstractSetupBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull Button btnSection1,
                                 @NonNull ImageView btnArrowLock, @NonNull ImageView btnDTLS,
                                 @NonNull Button btnDarkTheme, @NonNull ImageView btnDeviceAlert,
                                 @NonNull Button btnFingerPrint, @NonNull Button btnHardwareDecode,
                                 @NonNull Button btnKeyFrame, @NonNull Button btnMaxResolution,
                                 @NonNull ImageView btnPasswordChange, @NonNull ImageView btnRtspOVerHttp,
                                 @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clAlert,
                                 @NonNull ConstraintLayout clAlertDevice, @NonNull ConstraintLayout clAlertDeviceSetup,
                                 @NonNull ConstraintLayout clAlertTitle, @NonNull ConstraintLayout clAnalytics,
                                 @NonNull ConstraintLayout clColorMode, @NonNull ConstraintLayout clDTLS,
                                 @NonNull ConstraintLayout clDTLSContainer, @NonNull ConstraintLayout clFaQ,
                                 @NonNull ConstraintLayout clFingerPrint,
                                 @NonNull ConstraintLayout clHardwareDecode,
                                 @NonNull ConstraintLayout clKeyFrame,
                                 @NonNull ConstraintLayout clLock,
                                 @NonNull ConstraintLayout clLockOn,
                                 @NonNull ConstraintLayout clLockTitle,
                                 @NonNull ConstraintLayout clMaxResolution,
                                 @NonNull ConstraintLayout clMore,
                                 @NonNull ConstraintLayout clMoreTitle,
                                 @NonNull ConstraintLayout clPasswordChange,
                                 @NonNull ConstraintLayout clQuickGuide,
                                 @NonNull ConstraintLayout clRtspOVerHttp,
                                 @NonNull ConstraintLayout clRtspOverHttp,
                                 @NonNull ConstraintLayout clScreenMode,
                                 @NonNull ConstraintLayout clScreenModeTitle,
                                 @NonNull ConstraintLayout clVideo,
                                 @NonNull ConstraintLayout clVideoTitle, @NonNull ImageView ivArrow1,
                                 @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3,
                                 @NonNull ScrollView svSetup, @NonNull TextView tvAbout,
                                 @NonNull TextView tvAlertDeviceGuide, @NonNull TextView tvAlertDeviceSet,
                                 @NonNull TextView tvAnalytics, @NonNull TextView tvColorMode,
                                 @NonNull TextView tvDTLS, @NonNull TextView tvDTLSGuide,
                                 @NonNull TextView tvFaQ, @NonNull TextView tvFingerPrint,
                                 @NonNull TextView tvHardWareDecode, @NonNull TextView tvIsLock,
                                 @NonNull TextView tvKeyframe, @NonNull TextView tvLock,
                                 @NonNull TextView tvMaxResolution, @NonNull TextView tvPasswordChange,
                                 @NonNull TextView tvQuickGuide, @NonNull TextView tvRtspOVerHttp,
                                 @NonNull TextView tvRtspOverHttpGuide, @NonNull View vDTLSBorder,
                                 @NonNull View vRtspOverHttpBorder, @NonNull View viewDivider3,
                                 @NonNull View viewDivider4, @NonNull View viewDivider5,
                                 @NonNull View viewDivider6, @NonNull BackHeaderBaseBinding toolbarBinding) {
    // Lets ViewDataBinding record the binding component and root, and size its local observer
    // slots from _localFieldCount, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the matching parameter. Adding a view therefore means a new final
    // field, a parameter in the chosen position, a line here and a matching bindings entry in the
    // subclass's super call.
    this.btnSection1 = btnSection1;
    this.btnArrowLock = btnArrowLock;
    this.btnDTLS = btnDTLS;
    this.btnDarkTheme = btnDarkTheme;
    this.btnDeviceAlert = btnDeviceAlert;
    this.btnFingerPrint = btnFingerPrint;
    this.btnHardwareDecode = btnHardwareDecode;
    this.btnKeyFrame = btnKeyFrame;
    this.btnMaxResolution = btnMaxResolution;
    this.btnPasswordChange = btnPasswordChange;
    this.btnRtspOVerHttp = btnRtspOVerHttp;
    this.clAbout = clAbout;
    this.clAlert = clAlert;
    this.clAlertDevice = clAlertDevice;
    this.clAlertDeviceSetup = clAlertDeviceSetup;
    this.clAlertTitle = clAlertTitle;
    this.clAnalytics = clAnalytics;
    this.clColorMode = clColorMode;
    this.clDTLS = clDTLS;
    this.clDTLSContainer = clDTLSContainer;
    this.clFaQ = clFaQ;
    this.clFingerPrint = clFingerPrint;
    this.clHardwareDecode = clHardwareDecode;
    this.clKeyFrame = clKeyFrame;
    this.clLock = clLock;
    this.clLockOn = clLockOn;
    this.clLockTitle = clLockTitle;
    this.clMaxResolution = clMaxResolution;
    this.clMore = clMore;
    this.clMoreTitle = clMoreTitle;
    this.clPasswordChange = clPasswordChange;
    this.clQuickGuide = clQuickGuide;
    this.clRtspOVerHttp = clRtspOVerHttp;
    this.clRtspOverHttp = clRtspOverHttp;
    this.clScreenMode = clScreenMode;
    this.clScreenModeTitle = clScreenModeTitle;
    this.clVideo = clVideo;
    this.clVideoTitle = clVideoTitle;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.svSetup = svSetup;
    this.tvAbout = tvAbout;
    this.tvAlertDeviceGuide = tvAlertDeviceGuide;
    this.tvAlertDeviceSet = tvAlertDeviceSet;
    this.tvAnalytics = tvAnalytics;
    this.tvColorMode = tvColorMode;
    this.tvDTLS = tvDTLS;
    this.tvDTLSGuide = tvDTLSGuide;
    this.tvFaQ = tvFaQ;
    this.tvFingerPrint = tvFingerPrint;
    this.tvHardWareDecode = tvHardWareDecode;
    this.tvIsLock = tvIsLock;
    this.tvKeyframe = tvKeyframe;
    this.tvLock = tvLock;
    this.tvMaxResolution = tvMaxResolution;
    this.tvPasswordChange = tvPasswordChange;
    this.tvQuickGuide = tvQuickGuide;
    this.tvRtspOVerHttp = tvRtspOVerHttp;
    this.tvRtspOverHttpGuide = tvRtspOverHttpGuide;
    this.vDTLSBorder = vDTLSBorder;
    this.vRtspOverHttpBorder = vRtspOverHttpBorder;
    this.viewDivider3 = viewDivider3;
    this.viewDivider4 = viewDivider4;
    this.viewDivider5 = viewDivider5;
    this.viewDivider6 = viewDivider6;
    // Stored as given. ExportFileListBinding calls setContainedBinding on its header binding, but
    // nothing here links toolbarBinding into rebinding or lifecycle forwarding.
    this.toolbarBinding = toolbarBinding;
  }
}
