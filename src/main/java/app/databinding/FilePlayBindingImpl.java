/*
 * Binds the file play screen through four setters (fileName, activity, playing and filePath). Each
 * setter ORs its own dirty bit and requests a rebind, and executeBindings then copies only the
 * dirty parts onto the views. The playing flag decides whether the play or the pause control is
 * visible, and the two strings fill the two time text views. Click listeners are attached only on
 * a full rebind. A click reads the activity field at the moment it happens, so setting the
 * activity needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.export.FilePlayActivity;

import ui.click.ItemClickListener;

/**
 * Binds the file play screen. Five buttons share one ItemClickListener type, and onItemClick
 * routes each click to the activity by its source id.
 */
public class FilePlayBindingImpl extends FilePlayBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps seven view ids to slots 9 to 15 of the array that mapBindings returns. The constructor
     * also reads slots 0 to 8, which this table does not list. 16 is passed as the array length so
     * that slot 15 fits.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clVideo, 9);
        sViewsWithIds.put(R.id.clVideoView, 10);
        sViewsWithIds.put(R.id.vVideo, 11);
        sViewsWithIds.put(R.id.clHeader, 12);
        sViewsWithIds.put(R.id.sbProgress, 13);
        sViewsWithIds.put(R.id.clfunc, 14);
        sViewsWithIds.put(R.id.btnPlay, 15);
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final ConstraintLayout layout;
    private final View.OnClickListener mCallback5;
    // dirty bits: 1 fileName, 2 activity, 4 playing, 8 filePath, 16 full rebind
    private long mBindingDirtyFlags;

    public FilePlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));

    }

    private FilePlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1], (Button) bindings[3], (Button) bindings[8]
                , (Button) bindings[15], (Button) bindings[7], (View) bindings[4]
                , (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[14], (ImageButton) bindings[2], (SeekBar) bindings[13]
                , (TextView) bindings[6], (TextView) bindings[5], (VideoView) bindings[11]);
        // The -1 does not last: invalidateAll at the end of the constructor overwrites it with
        // only the full rebind bit 16.
        this.mBindingDirtyFlags = -1L;
        btnPlay.setTag(null);
        btnPause.setTag(null);
        btnStop.setTag(null);
        btnNext.setTag(null);
        viewDivider.setTag(null);
        btnFullScreen.setTag(null);
        layout = (ConstraintLayout) bindings[0];
        layout.setTag(null);
        tvCurrentTime.setTag(null);
        tvTotalTime.setTag(null);
        this.setRootTag(root);

        // Each listener carries the source id that onItemClick switches on. executeBindings
        // attaches 1 to btnPlay, 3 to btnPause, 5 to btnStop, 4 to btnNext and 2 to btnFullScreen.
        mCallback5 = new ItemClickListener(this, 5);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids tested here are the same ones each setter passes to notifyPropertyChanged. A
        // value of the wrong type throws ClassCastException from Class.cast, and an unknown id
        // returns false without changing any state.
        boolean handled = true;
        if (20 == variableId) {
            this.setFileName(String.class.cast(variable));
        } else if (2 == variableId) {
            this.setActivity(FilePlayActivity.class.cast(variable));
        } else if (38 == variableId) {
            // A null value here throws NullPointerException when it is unboxed into setPlaying's
            // boolean parameter.
            this.setPlaying(Boolean.class.cast(variable));
        } else if (73 == variableId) {
            this.setFilePath(String.class.cast(variable));
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setActivity(FilePlayActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 2 is not tested in executeBindings because onItemClick reads activity when a
            // click arrives, not through a bound view.
            this.mBindingDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
        synchronized (this) {
            this.mBindingDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized (this) {
            // Example: setPlaying(true) leaves only bit 4 set, so the next executeBindings updates
            // the visibilities while the listeners and texts stay as they were.
            this.mBindingDirtyFlags |= 4;
        }

        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        synchronized (this) {
            this.mBindingDirtyFlags |= 8;
        }

        this.notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // While activity is null every click does nothing, and an id outside 1 to 5 falls to
        // default. Sources 1 and 3 share onPlayClicked: the play button passes true and the pause
        // button passes false.
        boolean flag = false;
        FilePlayActivity callback = null;
        switch (sourceId) {
            case 1: {
                callback = this.activity;
                flag = callback != null;
                if (flag) {
                    callback.onPlayClicked(true);
                }
                break;
            }
            case 2: {
                callback = this.activity;
                flag = callback != null;
                if (flag) {
                    callback.onFullScreenClicked();
                }
                break;
            }
            case 3: {
                callback = this.activity;
                flag = callback != null;
                if (flag) {
                    callback.onPlayClicked(false);
                }
                break;
            }
            case 4: {
                callback = this.activity;
                flag = callback != null;
                if (flag) {
                    callback.onNextClicked();
                }
                break;
            }
            case 5: {
                callback = this.activity;
                flag = callback != null;
                if (flag) {
                    callback.onStopClicked();
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setter called during this pass marks
            // a new pass instead of being lost.
            dirtyFlags = this.mBindingDirtyFlags;
            this.mBindingDirtyFlags = 0;
        }

        String fileName = this.fileName;
        boolean playing = this.playing;
        String filePath = this.filePath;

        // 0x14 is bit 4 (playing) plus bit 16 (full rebind), so the visibilities are computed only
        // when one of them is set; otherwise both stay 0.
        long playingFlags = dirtyFlags & 0x14;
        int pauseVisibility = 0;
        int startVisibility = 0;
        if (playingFlags != 0) {
            if (playingFlags != 0) {
                if (playing) {
                    dirtyFlags |= 256;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 128;
                    dirtyFlags |= 32;
                }
            }
            // the start button is hidden while playing; pause button and divider are shown only then
            int hiddenWhilePlaying = playing ? 8 : 0;
            // The values are View.VISIBLE (0) and View.GONE (8). With playing true,
            // startVisibility ends as 8 and pauseVisibility as 0; with false it is the reverse.
            startVisibility = playing ? 0 : 8;
            pauseVisibility = startVisibility;
            startVisibility = hiddenWhilePlaying;
        }

        // Bit 16 alone reattaches the five listeners. 0x18 adds bit 8, so either a filePath change
        // or a full rebind rewrites tvTotalTime.
        long listenerFlags = 0x10 & dirtyFlags;
        long filePathFlags = 0x18 & dirtyFlags;
        if ((dirtyFlags & 20) != 0) {
            this.btnPlay.setVisibility(startVisibility);
            this.btnPause.setVisibility(pauseVisibility);
            this.viewDivider.setVisibility(pauseVisibility);
        }

        if (listenerFlags != 0) {
            this.btnPlay.setOnClickListener(this.mCallback1);
            this.btnPause.setOnClickListener(this.mCallback3);
            this.btnStop.setOnClickListener(this.mCallback5);
            this.btnNext.setOnClickListener(this.mCallback4);
            this.btnFullScreen.setOnClickListener(this.mCallback2);
        }

        // 17 is bit 1 (fileName) plus bit 16. tvCurrentTime receives fileName here, and a null
        // fileName is passed to the adapter as it is.
        if ((dirtyFlags & 17) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentTime, fileName);
        }

        if (filePathFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, filePath);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mBindingDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 16 is in every mask in executeBindings, so this one bit
            // refreshes the visibilities, the listeners and both texts.
            this.mBindingDirtyFlags = 16;
        }

        this.requestRebind();
    }
}
