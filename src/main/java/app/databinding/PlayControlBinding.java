/*
 * Defines the abstract binding for the playback control bar, which has eight buttons. The bound
 * state is the host activity, the playing flag, the playback flag and a date text. Subclasses
 * implement the setters so that visibility and text follow that state. The dewarp flag is only
 * stored through its concrete setter, and getters return the last date text and playback flag that
 * were set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;

public abstract class PlayControlBinding extends ViewDataBinding {
  public final Button btnRewind;

  /**
   * Despite the prefix, this is a Button; it shows the date text and opens the calendar when
   * tapped.
   */
  public final Button layDateSelect;

  public final Button btnPortrait;

  public final Button btnForward;

  public final Button btnLive;

  public final Button btnMore;

  public final Button btnPlay;

  public final Button btnFullScreen;

  /**
   * Receives the button clicks; while it is null, taps do nothing.
   */
  protected PlayActivity activity;

  /**
   * Whether media is playing; it drives the portrait, full-screen and live button visibility.
   */
  protected boolean playing;

  /**
   * Whether playback mode is active; it shows the rewind and forward buttons.
   */
  protected boolean isPlayback;

  protected String dateText;

  protected boolean dewarpEnabled;

  protected PlayControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRewind, Button layDateSelect, Button btnPortrait, Button btnForward, Button btnLive,
      Button btnMore, Button btnPlay, Button btnFullScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRewind = btnRewind;
    this.layDateSelect = layDateSelect;
    this.btnPortrait = btnPortrait;
    this.btnForward = btnForward;
    this.btnLive = btnLive;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.btnFullScreen = btnFullScreen;
  }

  /**
   * Returns the stored value as is, with no view lookup.
   */
  public String getDateText() {
    return dateText;
  }

  public boolean getIsPlayback() {
    return isPlayback;
  }

  /**
   * Only stored; no view of this layout depends on it.
   */
  public void setDewarpEnabled(boolean dewarpEnabled) {
    this.dewarpEnabled = dewarpEnabled;
  }

  public abstract void setActivity(PlayActivity activity);

  public abstract void setPlaying(boolean playing);

  /**
   * Subclasses must mark the binding dirty so that the rewind, forward and live visibility is
   * recomputed.
   */
  public abstract void setIsPlayback(boolean isPlayback);

  public abstract void setDateText(String dateText);
}
