/*
 * Shows the events of one device channel in a hosted list fragment, with what to show set by
 * intent extras. initUi drives it in a fixed order: it installs the fragment, reads the extras
 * that pick the device, channel, dates and keyword, and then starts one of two loads. The
 * single-day load covers the whole day in dateFrom. For an NVR whose channel map is empty, it
 * first queries stream settings so the channel can be resolved. The range load covers dateFrom
 * through dateTo and searches with the keyword, and both loads hand the period and view model to
 * the fragment.
 */
package com.belnelia.activity.event;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.device.DeviceChannelRegistry;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.ui.AppExtensionsKt;

import binding.CommonDialog;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.common.WiseError;
import com.belnelia.settings.AppPreferences;

import constant.ActionType;

import device.DeviceType;

import fragment.EventSearchListFragment;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import viewmodel.PlaybackViewModel;

public final class EventSearchListActivity extends BaseActivity<CommonDialog, PlaybackViewModel> {
    /**
     * Only the date-range search uses this.
     */
    private String searchKeyword;
    /**
     * Both date extras must be in this format for toCalendar to parse them.
     */
    private final String datePattern = "yyyy-MM-dd";
    public EventSearchListFragment eventSearchListFragment;
    private DeviceSession device;
    private PlaybackSession channel;


    /**
     * Picks the single-day load when true and the range search when false; it stays true if the
     * intent has no such extra.
     */
    private boolean isEvent = true;
    private String dateFrom;
    private String dateTo;
    /**
     * The -1 defaults stay when the intent lacks these extras, and the registry is then queried
     * with them.
     */
    private long deviceId = -1;
    private long channelNum = -1;

    public EventSearchListActivity() {
        super(R.layout.activity_event_search_list);
    }

    public final PlaybackSession getChannel() {
        return channel;
    }

    public final String getDatePattern() {
        return this.datePattern;
    }

    public final String getDateFrom() {
        return dateFrom;
    }


    public final EventSearchListFragment getEventSearchListFragment() {
        EventSearchListFragment fragment = eventSearchListFragment;
        // Reading this before initUi assigns the fragment throws instead of returning null.
        if (eventSearchListFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventSearchListFragment");
            fragment = null;
        }


        return fragment;
    }

    public final void setEventSearchListFragment(EventSearchListFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<set-?>");
        eventSearchListFragment = fragment;
    }

    /**
     * Must run after the fragment is set and before either load, because both loads read the
     * fields filled here.
     */
    public final void readIntentExtras() {
        isEvent = getIntent().getBooleanExtra(ActionType.IS_EVENT.name(), isEvent);
        dateFrom = getIntent().getStringExtra(ActionType.DATE_FROM.name());
        dateTo = getIntent().getStringExtra(ActionType.DATE_TO.name());
        searchKeyword = getIntent().getStringExtra(ActionType.SEARCH_KEYWORD.name());
        deviceId = getIntent().getLongExtra(ActionType.DEVICE_ID.name(), deviceId);
        channelNum = getIntent().getLongExtra(ActionType.CHANNEL_NUM.name(), channelNum);
        this.device = DeviceChannelRegistry.getDevice(deviceId);
        // The channel is looked up only when the device is known, and the long channel number is
        // narrowed to int for the lookup.
        channel = device != null ? DeviceChannelRegistry.findChannel(deviceId, (int) channelNum) : null;
        if (this.device != null) {

           this.getBinding().toolbar.titleText.setText(this.device.name);

        }
        this.getBinding().toolbar.backButton.setOnClickListener(view1 -> {
            EventSearchListActivity.onBackButtonClick(this, view1);
        });

    }

    private static final void onBackButtonClick(EventSearchListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button also routes through here.
        this.finish();
    }

    /**
     * Does nothing when dateFrom is missing, and also nothing when the device lookup failed, since
     * the loader is only invoked inside the device branch.
     */
    public final void loadEventsOnDate() {
        if (this.dateFrom == null) {
            return;
        }

        // Reads dateFrom again when invoked, so the loader can run later from the network callback
        // and still see the current value.
        final class LoadOnDate extends Lambda<Unit> implements Function0<Unit> {
            LoadOnDate() {
                super(0);
            }

            @Override
            public final Unit invoke() {
                String s = EventSearchListActivity.this.getDateFrom();
                Unit result = null;
                if (s != null) {
                    EventSearchListActivity activity = EventSearchListActivity.this;

                    // Two separate parses are needed because set() changes the Calendar in place;
                    // the day becomes 00:00:00 through 23:59:59 of the same date.
                    Calendar calendarStart = AppExtensionsKt.toCalendar(s, activity.getDatePattern(), null);
                    calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                    calendarStart.set(Calendar.MINUTE, 0);
                    calendarStart.set(Calendar.SECOND, 0);

                    Calendar calendarEnd = AppExtensionsKt.toCalendar(s, activity.getDatePattern(), null);
                    calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                    calendarEnd.set(Calendar.MINUTE, 59);
                    calendarEnd.set(Calendar.SECOND, 59);

                    activity.getEventSearchListFragment().setSearchPeriod(activity.getChannel(), calendarStart, calendarEnd);
                    activity.getEventSearchListFragment().loadEvents(activity.getViewModel());

                    result = Unit.INSTANCE;
                }
                return result;
            }
        }

        Function0<Unit> loader = new LoadOnDate();

        if(this.device != null) {
            DeviceSession item = this.device;
            if(item.deviceType == DeviceType.NVR) {
                // The channels2 map is read as its values only to test whether any channel is
                // loaded yet.
                Collection collection = item.channels2.values();
                // an NVR needs its channel data before the events can be loaded
                if (collection == null || collection.isEmpty()) {
                    // Both callbacks invoke the loader, so events load even when the query fails,
                    // using the channel found in readIntentExtras.
                    item.deviceModel.queryStreamSettings(item, true, AppPreferences.INSTANCE.getProfileQueryOption(), new ResponseHandler<List<PlaybackSession>>() {
                        @Override
                        public void onError(WiseError error) {
                            loader.invoke();
                        }

                        @Override
                        public void onItem(List<PlaybackSession> sessions) {
                            for (PlaybackSession session : sessions) {
                                item.addChannel(session);
                            }
                            // Resolved again because the channels just added may include the one
                            // that was missing earlier.
                            channel = DeviceChannelRegistry.findChannel(deviceId, (int) channelNum);
                            loader.invoke();
                        }
                    });
                    // Returning here keeps the loader from also running synchronously before the
                    // query answers.
                    return;
                }
            }
            loader.invoke();
        }
    }

    /**
     * Needs both dates; the null checks below repeat the outer test, so both calendars are always
     * parsed from the extras.
     */
    public final void loadEventsByDateRange() {
        if (this.dateFrom != null && this.dateTo != null) {
            Calendar calendarStart = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendarStart, "getInstance()");
            Calendar calendarEnd = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendarEnd, "getInstance()");
            String date = this.dateFrom;
            if (date != null) {
                calendarStart = AppExtensionsKt.toCalendar(date, this.datePattern, null);
            }

            date = this.dateTo;
            if (date != null) {
                calendarEnd = AppExtensionsKt.toCalendar(date, this.datePattern, null);
            }

            // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so the range runs
            // from 00:00:00 on the first day to 23:59:59 on the last.
            calendarStart.set(11, 0);
            calendarStart.set(12, 0);
            calendarStart.set(13, 0);
            calendarEnd.set(11, 23);
            calendarEnd.set(12, 59);
            calendarEnd.set(13, 59);
            getEventSearchListFragment().setSearchPeriod(channel, calendarStart, calendarEnd);
            // The keyword may be null when the intent did not carry one.
            getEventSearchListFragment().searchEvents(this.getViewModel(), this.searchKeyword, -1);
        }
    }

    public final PlaybackViewModel getViewModel() {
        // A new provider is built on each call, but it returns the one PlaybackViewModel scoped to
        // this activity.
        return new ViewModelProvider(this).get(PlaybackViewModel.class);
    }

    @Override
    public void initUi() {
        // The fragment must be set before the loads below, because getEventSearchListFragment
        // throws while it is unset.
        this.setEventSearchListFragment(new EventSearchListFragment());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_body, this.getEventSearchListFragment()).commit();
        this.readIntentExtras();
        this.showLoading(false);
        if (isEvent) this.loadEventsOnDate();
        else this.loadEventsByDateRange();
    }

}
