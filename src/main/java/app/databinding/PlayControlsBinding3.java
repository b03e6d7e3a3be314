/*
 * Holds the views of a fisheye control panel: a close button, the menu layout, a DewarpingView,
 * two radio groups, six radio buttons and two name texts. The activity and dewarping flag fields
 * are filled by subclasses through the two abstract setters. Each view field is final and assigned
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.activity.widget.DewarpingView;

public abstract class PlayControlsBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageButton btnFisheyeClose;

  @NonNull
  public final ConstraintLayout layFisheyeMenu;

  @NonNull
  public final DewarpingView vDewarping;

  @NonNull
  public final RadioButton rbModeOver;

  @NonNull
  public final RadioButton rbModePano;

  @NonNull
  public final RadioButton rbModeQuad;

  @NonNull
  public final RadioButton rbTypeCeiling;

  @NonNull
  public final RadioButton rbTypeGround;

  @NonNull
  public final RadioButton rbTypeWall;

  @NonNull
  public final RadioGroup rgMode;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Filled through setActivity in a subclass; it stays null until then.
   */
  protected PlayActivity activity;

  /**
   * Starts false; subclasses set it through setDewarpEnabled, whose parameter name differs from
   * this field's name.
   */
  protected boolean dewarpingEnabled;

  /**
   * Copies each view argument into its same-named final field; _localFieldCount tells
   * ViewDataBinding how many observables subclasses may register.
   */
  protected PlayControlsBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnFisheyeClose, ConstraintLayout layFisheyeMenu, DewarpingView vDewarping,
      RadioButton rbModeOver, RadioButton rbModePano, RadioButton rbModeQuad,
      RadioButton rbTypeCeiling, RadioButton rbTypeGround, RadioButton rbTypeWall,
      RadioGroup rgMode, RadioGroup rgType, TextView tvChannelName, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFisheyeClose = btnFisheyeClose;
    this.layFisheyeMenu = layFisheyeMenu;
    this.vDewarping = vDewarping;
    this.rbModeOver = rbModeOver;
    this.rbModePano = rbModePano;
    this.rbModeQuad = rbModeQuad;
    this.rbTypeCeiling = rbTypeCeiling;
    this.rbTypeGround = rbTypeGround;
    this.rbTypeWall = rbTypeWall;
    this.rgMode = rgMode;
    this.rgType = rgType;
    this.tvChannelName = tvChannelName;
    this.tvDeviceName = tvDeviceName;
  }

  public abstract void setActivity(PlayActivity Activity);

  public abstract void setDewarpEnabled(boolean DewarpingEnabled);
}
