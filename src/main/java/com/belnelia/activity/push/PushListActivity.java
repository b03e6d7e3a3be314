/*
 * Shows the push notification list and turns view-model events into navigation and UI changes.
 * initUi binds the layout to the activity-scoped PushListViewModel, sets up the header and swipe
 * layout, subscribes to getUiState() and starts the first load. A tapped item goes to the view
 * model's startPlay. The observer turns a START_PLAY event into a PlayActivity launch, with the
 * push details in a bundle.
 */
package com.belnelia.activity.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calendar.PopupDialogFragment;

import app.databinding.PushListBinding;

import app.model.PushListItem;

import app.ui.ViewUtils;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.WMApplication;
import com.belnelia.activity.main.MainActivity;
import com.belnelia.activity.play.PlayActivity;
import com.belnelia.viewmodel.push.PushListViewModel;

import java.util.Objects;

import ui.push.PushListAdapter;

/**
 * Shows the push notification list. Swipe-to-refresh, push broadcasts and initUi all reload it
 * through the view model's refreshList().
 */
public final class PushListActivity extends PushHiltActivity<PushListBinding, PushListViewModel>
    implements PushListAdapter.PushItemListener, SwipeRefreshLayout.OnRefreshListener {

    public PushListActivity() {
        super(R.layout.activity_push_list);
    }

    /**
     * A new provider on each call still returns the same instance for this activity, because the
     * ViewModelStore keeps the model by class. The provider uses the factory from
     * PushHiltActivity.
     */
    public PushListViewModel getViewModel() {
        return new ViewModelProvider(this).get(PushListViewModel.class);
    }

    @Override
    protected void onPushBroadcast(@NonNull Context context, @NonNull Intent intent) {
        //update push list
        getViewModel().refreshList();
    }

    @Override
    public void initUi() {
        // Setting the lifecycle owner lets LiveData-backed bindings in the layout update while the
        // activity is active.
        getBinding().setLifecycleOwner(this);
        getBinding().setViewModel(getViewModel());
        getBinding().headerMenu.headerSearch.getRoot().setVisibility(View.GONE);
        getBinding().headerMenu.btnSearch.setVisibility(View.GONE);


        // btnTwo serves as an info button here: its drawable comes from the theme, and a tap only
        // shows a toast.
        getBinding().headerMenu.btnTwo.setBackground(ViewUtils.getThemeDrawable(102, getContext()));
        getBinding().headerMenu.btnTwo.setOnClickListener(v -> {
            showToast(getContext().getString(R.string.lang_info_push));
        });


        getBinding().headerMenu.tvEditTitle.setText(getContext().getString(R.string.lang_push_notification));

        // Sends the header back button through onBackPressed, so it gets the same fallback to
        // MainActivity as the system back action.
        getBinding().headerMenu.btnBack.setOnClickListener(v -> {
            onBackPressed();
        });


        // A swipe calls onRefresh below to reload the list. The REFRESH_DONE event in the observer
        // hides the spinner again.
        getBinding().swipeLayout.setOnRefreshListener(this);

        // set push ui state update
        observePushState();

        // retrieve push data
        getViewModel().refreshList();
    }

    /**
     * The switch has no default, so any event other than these three cases is ignored.
     */
    private void  observePushState() {
        getViewModel().getUiState().observe(this, uiEvent -> {
            switch (uiEvent.getFirst()) {
                case START_PLAY -> {
                    PushListItem.PushPlayInfo playInfo = uiEvent.getSecond();
                    // The value stays -1 when playInfo is null or the push was received at most
                    // five minutes ago. Example: a push received 360,000 ms ago passes 360,000 >
                    // 300,000, so the event's start time is used. At exactly 300,000 ms it stays
                    // -1.
                    long startTime = -1;
                    if (playInfo != null) {
                        // use the event start time once 5 minutes have passed since it was received
                        long receivedTime = playInfo.getReceivedTime();
                        long now = System.currentTimeMillis();
                        if (now - receivedTime > (300 * 1000L)) {
                            startTime = playInfo.getStartTime();
                        }
                    }
                    // A missing destination or overlap id is written to the bundle as 0, and a
                    // null playInfo writes a null event type.
                    Integer dst = playInfo != null ? playInfo.getDestination() : null;
                    Integer overlapId = playInfo != null ? playInfo.getOverlapId() : null;
                    Intent intent = new Intent(this, PlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("PUSH_START_TIME", startTime);
                    bundle.putInt("PUSH_DST", dst != null ? dst : 0);
                    bundle.putInt("PUSH_OVERLAP_ID", overlapId != null ? overlapId : 0);
                    bundle.putSerializable("PUSH_EVENT_TYPE", playInfo != null ? playInfo.getEventType() : null);
                    bundle.putString("PLAY_ENTRY_POINT", PlayActivity.EntryPoint.PUSH_LIST.getPoint());
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                }
                case SHOW_CHANNEL_NOT_EXIST -> {
                    showUnregisterDialog();
                }
                case REFRESH_DONE -> {
                    getBinding().swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getViewModel().refreshList();
    }

    @Override
    public void onBackPressed() {
        // Runs when this is the only counted activity and the first stack entry's local class name
        // differs from MainActivity's class name. MainActivity is started first, so closing this
        // screen still leaves one screen open. finish() runs in both cases.
        if (WMApplication.Companion.getActivityCount() <= 1
                && !getActivityStack().get(0).getLocalClassName().equals(MainActivity.class.getName())) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onPushItemClick(PushListItem.ChildPushItem childPushItem) {
        // Playback does not start here. The observer in observePushState launches PlayActivity
        // when the view model emits START_PLAY.
        getViewModel().startPlay(childPushItem);
    }

    @Override
    public void onPositive(@NonNull PopupDialogFragment dialog) {
        // Only the dialog tagged as the missing-channel notice is dismissed here. Positive clicks
        // on other dialogs are left alone.
        if (Objects.equals(dialog.getTag(), getNotExistChannelTag())) {
            dialog.dismiss();
        }
    }
}
