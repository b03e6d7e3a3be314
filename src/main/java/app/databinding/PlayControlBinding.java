package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;

/**
 * Base for the playback control bar. It holds eight buttons and four bound variables, and each
 * subclass setter stores its value, marks it dirty and requests a rebind.
 */
public abstract class PlayControlBinding extends ViewDataBinding {
  public final Button btnRewind;

  public final Button btnPlayPause;

  public final Button btnStop;

  public final Button btnSnapshot;

  public final Button btnRecord;

  public final Button btnZoomIn;

  public final Button btnZoomOut;

  public final Button btnFullScreen;

  protected PlayActivity activity;

  protected boolean playing;

  protected boolean recording;

  protected String title;

  protected PlayControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRewind, Button btnPlayPause, Button btnStop, Button btnSnapshot, Button btnRecord,
      Button btnZoomIn, Button btnZoomOut, Button btnFullScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRewind = btnRewind;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnSnapshot = btnSnapshot;
    this.btnRecord = btnRecord;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.btnFullScreen = btnFullScreen;
  }

  /**
   * Returns the last value passed to setTitle, or null if setTitle has not been called.
   */
  public String getTitle() {
    return title;
  }

  public abstract void setActivity(PlayActivity activity);

  public abstract void setPlaying(boolean playing);

  public abstract void setRecording(boolean recording);

  public abstract void setTitle(String title);
}
