package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.common.AutoFitButton;

/**
 * Abstract base for the play controls layout. Only view references and setter declarations live
 * here, and binding logic is left to a concrete subclass.
 */
public abstract class PlayControlsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Button cropPenaltyCopy;

  @NonNull
  public final AutoFitButton rearrangeAutoFit;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ConstraintLayout topStatus;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView topText2;

  protected PlayActivity mActivity;

  protected boolean mIsLoading;

  protected boolean mIsRecording;

  protected boolean mIsMuted;

  protected boolean mIsFullScreen;

  /**
   * Three parameters share the ConstraintLayout type and two share TextView. A swapped argument
   * still compiles but gives a field the wrong view.
   */
  protected PlayControlsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayout2, Button cropPenaltyCopy, AutoFitButton rearrangeAutoFit,
      ImageView topImage, ConstraintLayout topStatus, TextView topText, TextView topText2) {
    super(bindingComponent, root, localFieldCount);
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.cropPenaltyCopy = cropPenaltyCopy;
    this.rearrangeAutoFit = rearrangeAutoFit;
    this.topImage = topImage;
    this.topStatus = topStatus;
    this.topText = topText;
    this.topText2 = topText2;
  }

  public abstract void setActivity(@Nullable PlayActivity activity);

  public abstract void setIsLoading(boolean isLoading);

  public abstract void setIsRecording(boolean isRecording);

  public abstract void setIsMuted(boolean isMuted);

  public abstract void setIsFullScreen(boolean isFullScreen);
}
