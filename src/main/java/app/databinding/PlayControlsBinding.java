/*
 * Abstract base for a playback control bar binding: the constructor stores its container layouts,
 * buttons, channel image and two texts as final fields set once, and the activity and four boolean
 * flags are kept as protected state. The setters are abstract, so a subclass decides how each
 * value is stored and rebound, while getIsPlayback returns the stored isLoading flag directly.
 */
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

public abstract class PlayControlsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layBtnContainer;

  @NonNull
  public final ConstraintLayout layEventBtn;

  @NonNull
  public final Button btnLive;

  @NonNull
  public final AutoFitButton tvDst;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvEvent;

  /**
   * activity and the flags start as null and false, and nothing in this class writes them.
   */
  protected PlayActivity activity;

  protected boolean isLoading;

  protected boolean isRecording;

  protected boolean isMuted;

  protected boolean isFullScreen;

  /**
   * Arguments map to fields by position; layBtnContainer, layEventBtn and layRoot are all
   * ConstraintLayouts, so their order matters.
   */
  protected PlayControlsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout layBtnContainer,
      ConstraintLayout layEventBtn, Button btnLive, AutoFitButton tvDst,
      ImageView ivChannel, ConstraintLayout layRoot, TextView tvChannel, TextView tvEvent) {
    super(bindingComponent, root, localFieldCount);
    this.layBtnContainer = layBtnContainer;
    this.layEventBtn = layEventBtn;
    this.btnLive = btnLive;
    this.tvDst = tvDst;
    this.ivChannel = ivChannel;
    this.layRoot = layRoot;
    this.tvChannel = tvChannel;
    this.tvEvent = tvEvent;
  }

  public abstract void setActivity(@Nullable PlayActivity activity);

  public abstract void setIsPlayback(boolean isPlayback);

  public abstract void setIsDstRange(boolean isDstRange);

  public abstract void setRecording(boolean isRecording);

  public abstract void setMuted(boolean isMuted);

  /**
   * The LIVE button shows while this is set and nothing is being recorded.
   */
  public boolean getIsPlayback() {
    return isLoading;
  }
}
