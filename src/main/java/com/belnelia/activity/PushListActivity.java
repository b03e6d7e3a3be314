/*
 * Shows a popup listing the events carried by one push message and lets the user jump from an
 * event to its channels. initUi reads the raw JSON from the launching intent, sanitizes and parses
 * it, finds the sending device in DeviceChannelRegistry, then adds one row per channel event with
 * its type label, channel numbers and time. A row click fills the registry's channel selection
 * with that event's channels and opens MainActivity in push start mode. The close button only
 * finishes the popup.
 */
package com.belnelia.activity;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.BaseActivity;

import device.DeviceType;

import com.belnelia.activity.main.MainActivity;
import com.belnelia.common.util.StringUtils;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.ui.ViewUtils;
import app.ui.AppExtensionsKt;


import viewmodel.PlaybackViewModel;

import com.belnelia.activity.play.PlayActivity;

import com.belnelia.settings.LegacyEventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.BindingLinearView;

import app.device.DeviceChannelRegistry;
import com.belnelia.push.PushMessageParser;

import app.databinding.HomeContentBaseBinding;
import app.databinding.EventItemBinding2;
import event.ChannelEvent;
import device.dto.PushMessageDto;

public final class PushListActivity extends BaseActivity<HomeContentBaseBinding, PlaybackViewModel> {
    public PushListActivity() {
        super(com.priveria.wisenetmobile.android.R.layout.popup_push_event_list);
    }

    /**
     * Starts empty and is replaced only by a non-empty PUSH_MESSAGE extra.
     */
    private String pushMessage = "";

    @Override
    public void initUi() {

        // A missing or empty extra leaves pushMessage as it was, and it is still sanitized and
        // parsed below.
        String messageArrived = getIntent().getStringExtra("PUSH_MESSAGE");
        if (messageArrived != null && messageArrived.length() > 0)
            pushMessage = messageArrived;
        PushMessageParser pushMessageSerializer = new PushMessageParser();
        PushMessageDto pushData = pushMessageSerializer.parse(ViewUtils.sanitizeJson(pushMessage));
        DeviceSession device;
        // The uid is preferred; the deviceId is used only when the uid is empty.
        if (pushData.getUid().length() > 0)
            device = DeviceChannelRegistry.findDeviceByUid(pushData.getUid());
        else
            device = DeviceChannelRegistry.findDeviceByUid(pushData.getDeviceId());
        // Throws when neither id matches a registered device, so nothing below runs for an unknown
        // device.
        Intrinsics.checkNotNull(device);
        // NWC devices get their own icon
        if(device.deviceType.name().equals(DeviceType.NWC.name())) {
            getBinding().ivDeviceType.setImageDrawable(ViewUtils.getThemeDrawable(81, getContext()));
        }else{
            getBinding().ivDeviceType.setImageDrawable(ViewUtils.getThemeDrawable(80, getContext()));
        }
        getBinding().tvDeviceName.setText(device.name);

        // Rows are added to clEventList in the order the parsed events appear.
        for (int i = 0; i < pushData.getChannelsEvent().size(); i++) {
            ChannelEvent event = pushData.getChannelsEvent().get(i);
            ArrayList channel = event.getChannelsName();
            String eventType = event.getEventType();
            long timestamp = event.getStartTime();
            String ruleName = event.getEventInfo();
            BindingLinearView<ViewDataBinding> view = new BindingLinearView<>(getContext(), com.priveria.wisenetmobile.android.R.layout.view_push_event_list);
            ViewDataBinding binding = view.getBinding();
            Intrinsics.checkNotNull(binding);
            // The cast holds only while view_push_event_list generates EventItemBinding2.
            EventItemBinding2 itemBinding = (EventItemBinding2) binding;

            LegacyEventType eventTypeCode;
            // Rule events skip parseEventType and are always labelled RULEEVENT here.
            if(event.isRuleEvent()){
                eventTypeCode = LegacyEventType.RULEEVENT;
            }else {
                eventTypeCode = AppExtensionsKt.parseEventType(eventType);
            }
            // The rule name is appended only when it is non-empty and the type is ANPR, ALARM or
            // LineCrossing; in that branch eventType must parse as an integer or Integer.parseInt
            // throws NumberFormatException.
            if (StringUtils.isEmpty(ruleName) || !(eventTypeCode.equals(LegacyEventType.ANPR) || eventTypeCode.equals(LegacyEventType.ALARM) || eventTypeCode.equals(LegacyEventType.LineCrossing))) {
                if(eventTypeCode.equals(LegacyEventType.RULEEVENT)){
                    // A rule event shows its raw eventType string instead of a fixed label.
                    itemBinding.tvEventType.setText(eventType);
                }else {
                    itemBinding.tvEventType.setText(eventTypeCode.getLabel());
                }
            } else {
                itemBinding.tvEventType.setText(eventTypeCode.getLabel() + AppExtensionsKt.formatTypeLabels(ruleName, Integer.parseInt(eventType)));
            }
            // Channel numbers arrive zero-based and are shown one-based with two digits, e.g.
            // channels [0, 2] give "CH 01, 03".
            String chtxt = "";
            if (channel.size() > 0) {
                final int length = channel.size() - 1;
                // The loop has no exit condition of its own; it breaks after the last index, which
                // relies on the size check above.
                for (int index = 0; ; ++index) {
                    if (index == 0) {
                        String chString = String.format("%02d", Arrays.copyOf(new Object[]{((Number) channel.get(index)).intValue() + 1}, 1));
                        chtxt += "CH " + chString;
                    }
                    else{
                        String chString = String.format("%02d", Arrays.copyOf(new Object[]{((Number) channel.get(index)).intValue() + 1}, 1));
                        chtxt += ", " + chString;
                    }
                    if (index == length) {
                        break;
                    }
                }
            }else{
                // With no channels the text is hidden; it is still set to the empty string below.
                itemBinding.tvChannelName.setVisibility(View.GONE);
            }
            itemBinding.tvChannelName.setText(chtxt);
            // Times are formatted in GMT on two lines, e.g. timestamp 0 gives "1970-01-01" above
            // "00:00:00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String time = sdf.format(new Date(timestamp));
            itemBinding.tvEventTime.setText(time);
            // Each listener captures this row's own channel list and the device resolved above.
            itemBinding.getRoot().setOnClickListener(view1 -> onPushItemClick(channel, device, PushListActivity.this,view1));
            getBinding().clEventList.addView(itemBinding.getRoot());
        }
        getBinding().btnClose.setOnClickListener(view -> onCloseClick(PushListActivity.this,view));
    }
    /**
     * Does nothing for an event with no channels; otherwise replaces the registry's channel
     * selection with this event's channels before navigating.
     */
    private static final void onPushItemClick(ArrayList channels, DeviceSession device, PushListActivity activity, View it) {
        if(channels.size()>0) {
            // Cleared first so only this event's channels end up selected, not leftovers from an
            // earlier selection.
            DeviceChannelRegistry.clearChannels();

            for(Integer ch : (ArrayList<Integer>) channels) {
                // Channels the device does not have are skipped instead of failing.
                PlaybackSession selectedchannel = DeviceChannelRegistry.findChannel(device.deviceId.longValue(), ch);
                if (selectedchannel != null) {
                    DeviceChannelRegistry.addChannel((selectedchannel));
                }
            }
            // If none of the event's channels were found, the unregister dialog is shown and the
            // popup stays open.
            if(DeviceChannelRegistry.getChannelMap().size() == 0) {
                activity.showUnregisterDialog();
            }else{
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("ACTIVITY_START_MODE", BaseActivity.StartMode.PUSH_START.getCode());
                intent.putExtra("start_mode", PlayActivity.EntryPoint.PUSH_LIST.getPoint());
                // If MainActivity is already in the task, the activities above it are cleared
                // instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Finished so the popup is not left behind the started screen.
                activity.finish();
            }
        }
    }

    private static final void onCloseClick(PushListActivity activity, View it) {
        activity.finish();
    }
}
