/*
 * Defines the abstract binding for the QR code screen, with an included header, a fragment
 * container, a QR image, a permission panel, title and description texts, and cancel and confirm
 * buttons in one row. View references are final and come from a subclass constructor. The activity
 * and the view model are supplied through abstract setters, and a mode value sits in a protected
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.belnelia.activity.register.qr.QrCodeActivity;
import com.belnelia.viewmodel.register.QRViewModel;

public abstract class QrCodeBinding extends ViewDataBinding {
  public final Button btnCancel;

  /**
   * Row that holds the cancel and confirm buttons.
   */
  public final LinearLayout llButtons;

  public final Button btnConfirm;

  /**
   * Host for a fragment that is placed in the screen at run time.
   */
  public final FragmentContainerView fragmentContainer;

  public final ImageView ivQrCode;

  /**
   * Nested binding of the included header layout, the same binding type that other screens use for
   * their headers.
   */
  public final AbstractMethodListBinding includeHeader;

  /**
   * Panel, presumably about permissions by its name; its visibility is left to the concrete
   * binding or the activity.
   */
  public final ConstraintLayout layPermission;

  public final TextView tvTitle;

  public final TextView tvDescription;

  protected QrCodeActivity activity;

  protected QRViewModel viewModel;

  /**
   * Holds a QrCodeActivity.Mode value even though the field is named listener.
   */
  protected QrCodeActivity.Mode listener;

  protected QrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, LinearLayout llButtons, Button btnConfirm,
      FragmentContainerView fragmentContainer, ImageView ivQrCode,
      AbstractMethodListBinding includeHeader, ConstraintLayout layPermission, TextView tvTitle,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.llButtons = llButtons;
    this.btnConfirm = btnConfirm;
    this.fragmentContainer = fragmentContainer;
    this.ivQrCode = ivQrCode;
    this.includeHeader = includeHeader;
    this.layPermission = layPermission;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  /**
   * The concrete subclass decides whether setting the activity marks anything dirty.
   */
  public abstract void setActivity(QrCodeActivity activity);

  public abstract void setViewModel(QRViewModel viewModel);
}
