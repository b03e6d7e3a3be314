package com.belnelia.activity;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import base.BaseBindingActivity;

import devicetype.DeviceCategory;

import com.belnelia.activity.main.MainActivity;
import com.belnelia.common.util.StringUtils;

import entity.CameraItem;
import entity.Channel;

import util.ButtonStyles;
import util.DateUtil2;

import constant.ActionType;

import viewmodel.PlaybackViewModel;

import player.PlayerManager;

import eventtype.EventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import runtime.KotlinIntrinsics;

import bindingview.BindingInflater;

import repository.DeviceRepository;
import parser.PushMessageParser;

import databinding.PopupPushEventListBinding;
import databinding.ViewPushEventListBinding;
import pushdata.ChannelEvent;
import pushdata.PushData;

/**
 * Shows the events carried by one push message for a single device. Tapping a row selects that
 * row's channels and opens MainActivity.
 */
public final class PushListActivity extends BaseBindingActivity<PopupPushEventListBinding, PlaybackViewModel> {
    public PushListActivity() {
        super(com.priveria.wisenetmobile.android.R.layout.popup_push_event_list);
    }

    /**
     * Falls back to an empty message when the intent has no push extra or an empty one.
     */
    private String pushMessage = "";

    @Override
    public void initViews() {

        String messageArrived = getIntent().getStringExtra(ActionType.PUSH_MESSAGE.name());
        if (messageArrived != null && messageArrived.length() > 0)
            pushMessage = messageArrived;
        PushMessageParser pushMessageSerializer = new PushMessageParser();
        PushData pushData = pushMessageSerializer.parse(ButtonStyles.prepareMessage(pushMessage));
        CameraItem device;
        // The device UID takes priority when it is non-empty; otherwise the device id is used for
        // the lookup.
        if (pushData.getDeviceUid().length() > 0)
            device = DeviceRepository.INSTANCE.findDevice(pushData.getDeviceUid());
        else
            device = DeviceRepository.INSTANCE.findDevice(pushData.getDeviceId());
        // The lookup must find a device, because the code below reads its category and name
        // directly.
        KotlinIntrinsics.checkNotNull(device);
        // NWC devices get their own icon
        if(device.category.equals(DeviceCategory.NWC.name())) {
            ((PopupPushEventListBinding) getViewBinding()).deviceIcon.setImageDrawable(ButtonStyles.getDrawable(81, getActivityContext()));
        }else{
            ((PopupPushEventListBinding) getViewBinding()).deviceIcon.setImageDrawable(ButtonStyles.getDrawable(80, getActivityContext()));
        }
        ((PopupPushEventListBinding) getViewBinding()).deviceNameText.setText(device.name);

        for (int i = 0; i < pushData.getChannelEvents().size(); i++) {
            ChannelEvent event = pushData.getChannelEvents().get(i);
            ArrayList channel = event.getChannels();
            String eventType = event.getEventType();
            long timestamp = event.getTime();
            String ruleName = event.getRuleName();
            BindingInflater view = new BindingInflater(getActivityContext(), com.priveria.wisenetmobile.android.R.layout.view_push_event_list);
            ViewDataBinding binding = view.getBinding();
            KotlinIntrinsics.checkNotNull(binding);
            ViewPushEventListBinding itemBinding = (ViewPushEventListBinding) binding;

            EventType eventTypeCode;
            // Rule events show the raw event type string as their label, not a mapped label.
            if(event.isRuleEvent()){
                eventTypeCode = EventType.RULEEVENT;
            }else {
                eventTypeCode = DateUtil2.toEventType(eventType);
            }
            // The rule name is appended only for ANPR, ALARM and LineCrossing events with a
            // non-empty rule name. In that branch eventType must be a decimal integer, or
            // Integer.parseInt throws NumberFormatException.
            if (StringUtils.isEmpty(ruleName) || !(eventTypeCode.equals(EventType.ANPR) || eventTypeCode.equals(EventType.ALARM) || eventTypeCode.equals(EventType.LineCrossing))) {
                if(eventTypeCode.equals(EventType.RULEEVENT)){
                    itemBinding.eventNameText.setText(eventType);
                }else {
                    itemBinding.eventNameText.setText(eventTypeCode.getLabel());
                }
            } else {
                itemBinding.eventNameText.setText(eventTypeCode.getLabel() + DateUtil2.formatEventDetail(ruleName, Integer.parseInt(eventType)));
            }
            String chtxt = "";
            // Channel numbers arrive zero-based and are shown one-based with two digits. For
            // example, [0, 4, 11] becomes "CH 01, 05, 12".
            if (channel.size() > 0) {
                final int length = channel.size() - 1;
                for (int index = 0; ; ++index) {
                    if (index == 0) {
                        String chString = String.format("%02d", Arrays.copyOf(new Object[]{((Number) channel.get(index)).intValue() + 1}, 1));
                        chtxt += "CH " + chString;
                    }
                    else{
                        String chString = String.format("%02d", Arrays.copyOf(new Object[]{((Number) channel.get(index)).intValue() + 1}, 1));
                        chtxt += ", " + chString;
                    }
                    // The loop has no condition of its own; it stops after the last index, so it
                    // needs at least one channel.
                    if (index == length) {
                        break;
                    }
                }
            }else{
                // With no channels the channel row is hidden and the text stays empty.
                itemBinding.channelLayout.setVisibility(View.GONE);
            }
            itemBinding.channelText.setText(chtxt);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");
            // Times are formatted in GMT, whatever the phone's time zone. A timestamp of 0 shows
            // as "1970-01-01" over "00:00:00".
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String time = sdf.format(new Date(timestamp));
            itemBinding.timeText.setText(time);
            // Each row captures its own event's channel list and the shared device.
            itemBinding.getRoot().setOnClickListener(view1 -> onPushItemClick(channel, device, PushListActivity.this,view1));
            ((PopupPushEventListBinding) getViewBinding()).eventListLayout.addView(itemBinding.getRoot());
        }
        ((PopupPushEventListBinding) getViewBinding()).closeButton.setOnClickListener(view -> onCloseClick(PushListActivity.this,view));
    }
    /**
     * Does nothing for an event with no channels. Otherwise it replaces the repository's channel
     * selection with the event's channels and only opens MainActivity if at least one channel
     * resolved.
     */
    private static final void onPushItemClick(ArrayList channels, CameraItem device, PushListActivity activity, View it) {
        if(channels.size()>0) {
            DeviceRepository.INSTANCE.clearSelectedChannels();

            // Elements must be Integer; any other element type throws ClassCastException here.
            for(Integer ch : (ArrayList<Integer>) channels) {
                Channel selectedchannel = DeviceRepository.INSTANCE.findChannel(device.deviceId.longValue(), ch);
                // Channels the repository does not know are skipped silently.
                if (selectedchannel != null) {
                    DeviceRepository.INSTANCE.addSelectedChannel((selectedchannel));
                }
            }
            if(DeviceRepository.INSTANCE.getSelectedChannels().size() == 0) {
                activity.onNoChannelSelected();
            }else{
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra(ActionType.ACTIVITY_START_MODE.name(), BaseBindingActivity.LaunchMode.PUSH_START.getCode());
                intent.putExtra("start_mode", PlayerManager.StartMode.FROM_PUSH.getValue());
                // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // The popup closes only when playback is launched; in the no-channel case it stays
                // open.
                activity.finish();
            }
        }
    }

    private static final void onCloseClick(PushListActivity activity, View it) {
        activity.finish();
    }
}
