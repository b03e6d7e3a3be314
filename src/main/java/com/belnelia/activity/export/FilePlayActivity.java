/*
 * Plays one local video file in a VideoView and keeps a seek bar, measured in milliseconds, in
 * step with it. The playing flag and startPosition carry state across recreation. onCreate
 * restores them, the prepared listener seeks to startPosition and plays only if playing is set,
 * and onSaveInstanceState and onPause write them back. setPlaying is the one place that changes
 * playing, and it starts or stops progressUpdater, which polls the position every 500 ms while
 * playing.
 */
package com.belnelia.activity.export;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.priveria.wisenetmobile.android.R;

import java.io.File;

import app.base.BaseActivity;
import app.databinding.FilePlayBinding;

import viewmodel.BaseViewModel;

/**
 * Plays one exported file, given by the EXPORT_FILE_PATH extra, in the layout's VideoView: play,
 * pause, stop, 10 s back/forward, a seek bar, and a full-screen (landscape) toggle. The binding
 * shows the file's name and path.
 */
public final class FilePlayActivity extends BaseActivity<FilePlayBinding, BaseViewModel> {
    public static final String EXPORT_FILE_PATH = "EXPORT_FILE_PATH";
    private static final String STATE_POSITION = "position";
    private static final String STATE_PLAYING = "playing";
    private static final int SKIP_MS = 10_000;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while playing is true; a run that finds playing false updates the bar
     * once and stops.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playing) {
                progressHandler.postDelayed(this, 500L);
            }
        }
    };

    /**
     * True by default, so a fresh start plays as soon as the file is prepared.
     */
    private boolean playing = true;
    private int startPosition = 0;

    public FilePlayActivity() {
        super(R.layout.activity_file_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so the saved values are already in place when the base
        // class's setup begins.
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt(STATE_POSITION, 0);
            playing = savedInstanceState.getBoolean(STATE_PLAYING, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUi() {
        String filePath = getIntent().getStringExtra(EXPORT_FILE_PATH);
        getBinding().setActivity(this);
        // Without a path the screen closes before any listener is set.
        if (filePath == null) {
            finish();
            return;
        }
        getBinding().setFileName(new File(filePath).getName());
        getBinding().setFilePath(filePath);
        getBinding().btnPrev.setOnClickListener(v -> skipBy(-SKIP_MS));

        getBinding().videoView.setOnPreparedListener(mp -> {
            // The bar's maximum is the duration in milliseconds, so its progress values can be
            // passed straight to seekTo.
            getBinding().seekPosition.setMax(mp.getDuration());
            getBinding().videoView.seekTo(startPosition);
            if (playing) {
                onPlayClicked(true);
            } else {
                updateProgress();
            }
        });
        getBinding().videoView.setOnCompletionListener(mp -> {
            setPlaying(false);
            updateProgress();
        });
        getBinding().seekPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from updateProgress also triggers this callback; only a user's drag
                // seeks, otherwise each poll would seek to where the video already is.
                if (fromUser) {
                    getBinding().videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        getBinding().setPlaying(playing);
        getBinding().videoView.setVideoPath(filePath);
    }

    /**
     * Play (true) or pause (false).
     */
    public void onPlayClicked(boolean play) {
        if (play) {
            getBinding().videoView.start();
        } else {
            getBinding().videoView.pause();
        }
        setPlaying(play);
    }

    /**
     * Stops playback and returns to the start of the file.
     */
    public void onStopClicked() {
        // Pausing and seeking to 0, rather than calling VideoView.stopPlayback, which releases the
        // player, lets Play start again without reloading the file.
        getBinding().videoView.pause();
        getBinding().videoView.seekTo(0);
        setPlaying(false);
        getBinding().seekPosition.setProgress(0);
    }

    public void onNextClicked() {
        skipBy(SKIP_MS);
    }

    /**
     * Switches between portrait and landscape (full screen).
     */
    public void onFullScreenClicked() {
        // Any orientation other than portrait counts as full screen and switches back to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void skipBy(int deltaMs) {
        int duration = getBinding().videoView.getDuration();
        // Clamped to the file. At 4 s, skipping back 10 s gives -6000, which seeks to 0; at 55 s
        // of a 60 s file, skipping forward gives 65000, which seeks to 60000. A duration of 0 or
        // less leaves only the lower bound.
        int position = getBinding().videoView.getCurrentPosition() + deltaMs;
        if (position < 0) {
            position = 0;
        } else if (duration > 0 && position > duration) {
            position = duration;
        }
        getBinding().videoView.seekTo(position);
        updateProgress();
    }

    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        getBinding().setPlaying(isPlaying);
        // Removed first so at most one updater is queued, however often setPlaying(true) is
        // called.
        progressHandler.removeCallbacks(progressUpdater);
        if (isPlaying) {
            progressHandler.post(progressUpdater);
        }
    }

    private void updateProgress() {
        getBinding().seekPosition.setProgress(getBinding().videoView.getCurrentPosition());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, getBinding().videoView.getCurrentPosition());
        outState.putBoolean(STATE_PLAYING, playing);
    }

    @Override
    protected void onPause() {
        // Keeps the position so that a later prepare seeks back to it.
        startPosition = getBinding().videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Polling stops first so that no update reaches the view after its player is released.
        progressHandler.removeCallbacks(progressUpdater);
        getBinding().videoView.stopPlayback();
        super.onDestroy();
    }
}
