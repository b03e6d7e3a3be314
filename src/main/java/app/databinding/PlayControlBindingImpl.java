/*
 * Binds the playback control bar to its host activity and to three state values. Each setter
 * stores its value, sets one dirty bit (0x1 playback, 0x2 date text, 0x4 activity, 0x8 playing),
 * notifies the property and requests a rebind. executeBindings turns those bits into visibility
 * and text updates and attaches the click listeners on a full rebind. Clicks pass through
 * ItemClickListener instances into onItemClick, which calls the activity method for the tapped
 * button, looking the activity up at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.ItemClickListener;

public class PlayControlBindingImpl extends PlayControlBinding implements ItemClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No include or id table exists; the nine views are found through their binding tags.
    sViewsWithIds = null;
  }

  private final ConstraintLayout rootLayout;

  /**
   * Each handler is an ItemClickListener that calls onItemClick with its fixed number, and the
   * number is the button's slot in the bindings array.
   */
  private final View.OnClickListener clickHandler7;

  private final View.OnClickListener clickHandler5;

  private final View.OnClickListener clickHandler3;

  private final View.OnClickListener clickHandler8;

  private final View.OnClickListener clickHandler6;

  private final View.OnClickListener clickHandler4;

  private final View.OnClickListener clickHandler2;

  private final View.OnClickListener clickHandler1;

  public PlayControlBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Nine slots: the root ConstraintLayout at 0 and the eight buttons at 1 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PlayControlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: for example btnRewind is slot 3 and layDateSelect
    // is slot 1, which is why each is cast by its own index.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[1]
        , (Button) bindings[7]
        , (Button) bindings[5]
        , (Button) bindings[2]
        , (Button) bindings[8]
        , (Button) bindings[4]
        , (Button) bindings[6]
    );
    // Clears the binding tags that mapBindings used to find the views.
    this.btnRewind.setTag(null);
    this.layDateSelect.setTag(null);
    this.btnPortrait.setTag(null);
    this.btnForward.setTag(null);
    this.btnLive.setTag(null);
    this.btnMore.setTag(null);
    this.btnPlay.setTag(null);
    this.btnFullScreen.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The handlers are built before invalidateAll, so the first bind can attach them.
    clickHandler7 = new ItemClickListener(this, 7);
    clickHandler5 = new ItemClickListener(this, 5);
    clickHandler3 = new ItemClickListener(this, 3);
    clickHandler8 = new ItemClickListener(this, 8);
    clickHandler6 = new ItemClickListener(this, 6);
    clickHandler4 = new ItemClickListener(this, 4);
    clickHandler2 = new ItemClickListener(this, 2);
    clickHandler1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the full-rebind bit 0x10 is set here; it is the one bit that attaches the click
      // listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Accepted ids are 43 playback, 72 date text, 2 activity and 38 playing; Boolean values are
    // unboxed, so passing null for 43 or 38 throws.
    if (43 == variableId) {
      setIsPlayback((Boolean) variable);
    } else if (72 == variableId) {
      setDateText((String) variable);
    } else if (2 == variableId) {
      setActivity((PlayActivity) variable);
    } else if (38 == variableId) {
      setPlaying((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(PlayActivity Activity) {
    this.activity = Activity;
    synchronized (this) {
      // No bind step tests 0x4, because the handlers read this.activity when the tap happens, so a
      // new activity takes effect without redrawing anything.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setPlaying(boolean Playing) {
    this.playing = Playing;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  public void setIsPlayback(boolean Recording) {
    this.isPlayback = Recording;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  public void setDateText(String Title) {
    this.dateText = Title;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    boolean activityNotNull = false;
    // A local copy keeps the null check and the calls on the same object, even if setActivity runs
    // in between.
    PlayActivity activity = this.activity;

    activityNotNull = (activity != null);
    if (activityNotNull) {
      // Ids by button: 5 btnForward, 3 btnRewind, 7 btnPortrait, 8 btnMore, 1 layDateSelect, 4
      // btnPlay, 6 btnFullScreen and 2 btnLive.
      switch (sourceId) {
        case 5:
        {

          activity.onClickForward();
          break;
        }
        case 3:
        {

          activity.onClickRewind();
          break;
        }
        case 7:
        {

          // btnPortrait switches the activity back to portrait by passing false to setLandscape.
          activity.setLandscape(false);
          break;
        }
        case 8:
        {

          activity.onClickMore();
          break;
        }
        case 1:
        {

          activity.onClickCalendar();
          break;
        }
        case 4:
        {

          activity.onClickPlay();
          break;
        }
        case 6:
        {

          // btnFullScreen is routed to onHeaderLayoutTap rather than to a method of its own.
          activity.onHeaderLayoutTap();
          break;
        }
        case 2:
        {

          activity.onClickLive();
          break;
        }
      }
      return;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Snapshot of the fields; the local names recording and title hold isPlayback and dateText.
    boolean recording = this.isPlayback;
    String title = this.dateText;
    boolean playing = this.playing;
    // The value 0 is View.VISIBLE, and each visibility stays 0 unless its condition sets 4 or 8.
    int recordingVisibility = 0;
    int playingInvisibility = 0;
    int playingVisibility = 0;
    int recordingAndPlayingVisibility = 0;
    boolean recordingAndPlaying = false;

    // 0x19 covers the playback bit, the playing bit and the full rebind, the only inputs to the
    // btnLive result.
    if ((dirtyFlags & 0x19L) != 0) {
      if ((dirtyFlags & 0x19L) != 0) {
        if (recording) {
          // Bits above 0x10 are set only on the local copy and never reach mDirtyFlags; of them,
          // only 0x40 is tested again below.
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      // 0x11 is the playback bit or the full rebind, the inputs of the rewind and forward
      // visibility.
      if ((dirtyFlags & 0x11L) != 0) {
        dirtyFlags |= recording ? 0x4000L : 0x2000L;
      }
      if ((dirtyFlags & 0x11L) != 0 && !recording) {
        // 8 is View.GONE. btnRewind and btnForward are shown only while recording.
        recordingVisibility = 8;
      }
    }
    // 0x18 is the playing bit or the full rebind.
    if ((dirtyFlags & 0x18L) != 0) {
      if ((dirtyFlags & 0x18L) != 0) {
        if (playing) {
          dirtyFlags |= 0x400L | 0x1000L;
        } else {
          dirtyFlags |= 0x200L | 0x800L;
        }
      }
      // When not playing, btnPortrait becomes INVISIBLE (4) and keeps its space, while btnFullScreen
      // becomes GONE (8) and frees its space.
      playingInvisibility = playing ? 0 : 4;
      playingVisibility = playing ? 0 : 8;
    }
    // This block only ORs more local bits into dirtyFlags, and nothing after it tests them, so it
    // does not change what the views show.
    if ((dirtyFlags & 0x40L) != 0 && (dirtyFlags & 0x18L) != 0) {
      if (playing) {
        dirtyFlags |= 0x400L | 0x1000L;
      } else {
        dirtyFlags |= 0x200L | 0x800L;
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // the record button shows only while both recording and playing
      recordingAndPlaying = recording && playing;
      // For example, with recording true and playing false, btnLive is GONE. It is VISIBLE only
      // when both are true.
      dirtyFlags |= recordingAndPlaying ? 0x100L : 0x80L;
      if (!recordingAndPlaying) {
        recordingAndPlayingVisibility = 8;
      }
    }

    // Example: isPlayback false gives 8, so after a setIsPlayback(false) rebind both rewind and
    // forward are GONE.
    if ((dirtyFlags & 0x11L) != 0) {
      this.btnRewind.setVisibility(recordingVisibility);
      this.btnForward.setVisibility(recordingVisibility);
    }
    // Listeners are attached only on a full rebind, because they never change after construction.
    if ((dirtyFlags & 0x10L) != 0) {
      this.btnRewind.setOnClickListener(clickHandler3);
      this.layDateSelect.setOnClickListener(clickHandler1);
      this.btnPortrait.setOnClickListener(clickHandler7);
      this.btnForward.setOnClickListener(clickHandler5);
      this.btnLive.setOnClickListener(clickHandler2);
      this.btnMore.setOnClickListener(clickHandler8);
      this.btnPlay.setOnClickListener(clickHandler4);
      this.btnFullScreen.setOnClickListener(clickHandler6);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // The title is written as layDateSelect's text.
      TextViewBindingAdapter.setText(this.layDateSelect, title);
    }
    // Example: playing false gives btnPortrait 4 (INVISIBLE) and btnFullScreen 8 (GONE), and
    // playing true makes both VISIBLE.
    if ((dirtyFlags & 0x18L) != 0) {
      this.btnPortrait.setVisibility(playingInvisibility);
      this.btnFullScreen.setVisibility(playingVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // Updated when either input changes, since btnLive depends on both values.
      this.btnLive.setVisibility(recordingAndPlayingVisibility);
    }
  }

  /**
   * All bits start set, so anything checked before the constructor's invalidateAll counts as
   * dirty.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
