/*
 * Declares the views of the video player screen and four bound variables for a concrete binding to
 * supply: the hosting FilePlayActivity, a file name, a file path and a playing flag. The views are
 * public final fields fixed at construction. The variables are protected and are changed only
 * through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.export.FilePlayActivity;

/**
 * 동영상 플레이어 화면
 */
public abstract class FilePlayBinding extends ViewDataBinding {

    public final Button btnNext;

    public final Button btnPause;

    public final Button btnPlay;

    public final Button btnPrev;

    public final Button btnStop;

    public final ImageButton btnFullScreen;

    public final ConstraintLayout layBottom;

    public final ConstraintLayout layControls;

    public final ConstraintLayout layInfo;

    public final ConstraintLayout layTop;

    public final SeekBar seekPosition;

    public final TextView tvCurrentTime;

    public final TextView tvTotalTime;

    public final View viewDivider;

    public final VideoView videoView;

    protected FilePlayActivity activity;

    protected String fileName;

    protected String filePath;

    protected boolean playing;

    /**
     * Views arrive in the constructor's own order, not the declaration order above: viewDivider
     * follows btnStop, and the four layouts come before btnFullScreen. A concrete binding must
     * cast its slots in this parameter order.
     */
    protected FilePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnNext, Button btnPause, Button btnPlay, Button btnPrev, Button btnStop,
            View viewDivider, ConstraintLayout layControls, ConstraintLayout layTop, ConstraintLayout layBottom,
            ConstraintLayout layInfo, ImageButton btnFullScreen, SeekBar seekPosition, TextView tvCurrentTime,
            TextView tvTotalTime, VideoView videoView) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable fields the
        // concrete binding tracks.
        super( _bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.btnPause = btnPause;
        this.btnPlay = btnPlay;
        this.btnPrev = btnPrev;
        this.btnStop = btnStop;
        this.viewDivider = viewDivider;
        this.layControls = layControls;
        this.layTop = layTop;
        this.layBottom = layBottom;
        this.layInfo = layInfo;
        this.btnFullScreen = btnFullScreen;
        this.seekPosition = seekPosition;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
        this.videoView = videoView;
    }

    public abstract void setFileName(String fileName);

    public abstract void setFilePath(String filePath);

    public abstract void setPlaying(boolean playing);

    public abstract void setActivity(FilePlayActivity activity);

}
