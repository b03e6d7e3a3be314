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
import com.belnelia.thirdparty.fisheye.DewarpingView;

/**
 * Base type for the playback controls layout. The view references are final and fixed at
 * construction. The activity and dewarping flag are set through the abstract setters below.
 */
public abstract class PlayControlsBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageButton snapshotButton;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final DewarpingView dewarpView;

  @NonNull
  public final RadioButton modeRadioButton1;

  @NonNull
  public final RadioButton modeRadioButton2;

  @NonNull
  public final RadioButton modeRadioButton3;

  @NonNull
  public final RadioButton modeRadioButton4;

  @NonNull
  public final RadioButton modeRadioButton5;

  @NonNull
  public final RadioButton modeRadioButton6;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioGroup viewGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  /**
   * Null until setActivity is called.
   */
  protected PlayActivity mActivity;

  /**
   * Starts as false until setDewarpingEnabled is called.
   */
  protected boolean mDewarpingEnabled;

  /**
   * The six radio buttons are positional arguments of the same type, so swapping two at a call
   * site still compiles.
   */
  protected PlayControlsBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton snapshotButton, ConstraintLayout controlsLayout, DewarpingView dewarpView,
      RadioButton modeRadioButton1, RadioButton modeRadioButton2, RadioButton modeRadioButton3,
      RadioButton modeRadioButton4, RadioButton modeRadioButton5, RadioButton modeRadioButton6,
      RadioGroup modeGroup, RadioGroup viewGroup, TextView titleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snapshotButton = snapshotButton;
    this.controlsLayout = controlsLayout;
    this.dewarpView = dewarpView;
    this.modeRadioButton1 = modeRadioButton1;
    this.modeRadioButton2 = modeRadioButton2;
    this.modeRadioButton3 = modeRadioButton3;
    this.modeRadioButton4 = modeRadioButton4;
    this.modeRadioButton5 = modeRadioButton5;
    this.modeRadioButton6 = modeRadioButton6;
    this.modeGroup = modeGroup;
    this.viewGroup = viewGroup;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  public abstract void setActivity(PlayActivity Activity);

  public abstract void setDewarpingEnabled(boolean DewarpingEnabled);
}
