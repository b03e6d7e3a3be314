package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.setup.AboutActivity;

/**
 * Base for the about screen (activity_about): the included header, the logo, version and rights
 * texts, the open-source row and the FPS toggle. Its only variable is the activity.
 */
public abstract class AboutBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView fpsToggleView;
  @NonNull
  public final ConstraintLayout openSourceButton;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final AbstractMethodListBinding viewAddHeader;
  @NonNull
  public final TextView rightsText;
  @NonNull
  public final TextView openSourceText;
  @NonNull
  public final TextView versionText;

  @Nullable
  protected AboutActivity activity;

  /**
   * Arguments are positional, in the order AboutBinding passes its bindings array entries.
   */
  protected AboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fpsToggleView, ConstraintLayout openSourceButton, ImageView logoImage,
      AbstractMethodListBinding viewAddHeader, TextView rightsText, TextView openSourceText,
      TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpsToggleView = fpsToggleView;
    this.openSourceButton = openSourceButton;
    this.logoImage = logoImage;
    this.viewAddHeader = viewAddHeader;
    this.rightsText = rightsText;
    this.openSourceText = openSourceText;
    this.versionText = versionText;
  }

  public abstract void setActivity(@Nullable AboutActivity activity);
}
