/*
 * Builds the popups of the playback screen and routes each button in them to the view model or the
 * activity. createView picks a layout by DialogType and stores its binding in controller.binding,
 * except for the profile list. It puts the root view in holder and wires click handlers, and the
 * companion's private handlers run the action and usually dismiss the dialog. Many handlers first
 * check that the selected player's status is PlayStatus and otherwise show a not-playing toast.
 * Capture, record and export ask for WRITE_EXTERNAL_STORAGE only below API 29, and a refused
 * request can leave the dialog open. The recording popup owns a Timer that only its stop button
 * cancels.
 */
package activity.play

import app.ui.AppExtensionsKt
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import app.calendar.PopupDialogFragment
import app.databinding.CheckItemBinding2
import androidx.databinding.ViewDataBinding
import app.databinding.AbstractButtonGroupBinding
import app.databinding.ExportProgressBinding
import app.databinding.RecordingLayoutBinding
import app.databinding.RecyclerBindingBase
import app.databinding.SettingsBindingBase
import app.databinding.TimePickerBinding
import app.databinding.ToolbarBindingBase
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.play.PlayViewModel
import model.AlarmOutputData
import model.ProfileInfo
import java.util.Calendar
import com.belnelia.settings.EventTypeData
import device.ProfileType
import java.util.Timer
import kotlin.jvm.internal.Ref
import permission.PlayerDialogAdapter
import ui.binding.BindingLinearView

/**
 * Builds the content view of a PopupDialogFragment for one DialogType. items is read only by
 * DIALOG_PROFILE, which casts each entry to ProfileInfo, and by DIALOG_ALARMOUT, which casts each
 * entry to AlarmOutputData. Any other element type throws ClassCastException. The built root view is
 * stored in holder.
 */
class PlaybackDialogFactory(
    private val type: DialogType,
    private val controller: PlayPopupController,
    private val holder: Ref.ObjectRef<View>,
    private val items: List<Any>
) : PopupDialogFragment.ViewProvider {

    /**
     * Each branch casts the inflated binding to the class its layout is expected to produce, and a
     * different class throws ClassCastException. The return value is whatever holder.element holds
     * when the when block ends, so a type that falls into the empty else branch returns the view
     * that holder already had.
     */
    override fun createView(dialog: PopupDialogFragment): View {
        when (type) {
            DialogType.DIALOG_MORE_LIVE -> {
                // Each setToggleN call below passes a view-model flag into the layout binding. The
                // flags are read once, when the popup is built, so they show the state at that
                // moment and do not follow later changes.
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_more_live
                ).binding
                val binding = controller.binding as ToolbarBindingBase
                holder.element = binding.root
                binding.btnCapture.setOnClickListener { view ->
                    PlaybackDialogFactory.onCaptureClick(controller, dialog, view)
                }
                binding.setToggle1(controller.viewModel.isChannelReady)
                binding.button1.setOnClickListener { view ->
                    PlaybackDialogFactory.onSnapshotClick(controller, dialog, view)
                }
                binding.setToggle5(controller.viewModel.isPlaybackRecordable)
                binding.button6.setOnClickListener { view ->
                    PlaybackDialogFactory.onPlaybackSettingClick(controller, dialog, view)
                }
                binding.setToggle4(controller.viewModel.isDigitalZoomOn)
                binding.button7.setOnClickListener { view ->
                    PlaybackDialogFactory.onSyncClick(controller, dialog, view)
                }
                binding.setToggle6(controller.viewModel.isPtzSupported)
                binding.button9.setOnClickListener { view ->
                    PlaybackDialogFactory.onTwowayTalkClick(controller, dialog, view)
                }
                binding.setToggle3(controller.viewModel.isChannelOpen)
                binding.button4.setOnClickListener { view ->
                    PlaybackDialogFactory.onPlaybackStopClick(controller, dialog, view)
                }
                // The selected state mirrors the sound setting, and onPlayerRefreshClick toggles
                // it and then reads it back so the button matches the view model.
                binding.btnOriginal.isSelected = controller.viewModel.isSoundEnabled()
                binding.btnOriginal.setOnClickListener { view ->
                    PlaybackDialogFactory.onPlayerRefreshClick(dialog, controller, binding, view)
                }
                binding.btnRecord.setOnClickListener { view ->
                    PlaybackDialogFactory.onRecordClick(controller, dialog, view)
                }
                binding.setToggle2(controller.viewModel.isAudioEnabled)
                binding.button2.setOnClickListener { view ->
                    PlaybackDialogFactory.onSearchClick(controller, dialog, view)
                }
            }
            DialogType.DIALOG_MORE_PLAYBACK -> {
                // The playback menu works the same way as the live menu: the view-model flags are
                // bound once and each button gets its own handler from the companion.
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_more_playback
                ).binding
                val binding = controller.binding as AbstractButtonGroupBinding
                holder.element = binding.root
                binding.btnCapture.setOnClickListener { view ->
                    PlaybackDialogFactory.onCaptureOnlyClick(controller, dialog, view)
                }
                binding.btnRecord.setOnClickListener { view ->
                    PlaybackDialogFactory.onRecordStartClick(controller, dialog, view)
                }
                binding.btnTimeBookmark.setOnClickListener { view ->
                    PlaybackDialogFactory.onSettingsClick(controller, dialog, view)
                }
                binding.setRecordVisible(controller.viewModel.isChannelLocked)
                binding.btnOption3.setOnClickListener { view ->
                    PlaybackDialogFactory.onPlayerSaveClick(controller, dialog, view)
                }
                binding.setControlsEnabled(controller.viewModel.isDualRecordSupported)
                binding.btnOption2.setOnClickListener { view ->
                    PlaybackDialogFactory.onDualRecordSelectClick(dialog, controller, view)
                }
                binding.setOriginalVisible(controller.viewModel.isTalkEnabled)
                binding.btnOption4.setOnClickListener { view ->
                    PlaybackDialogFactory.onPlaybackActionClick(controller, dialog, view)
                }
                // The sound button here is handled by onRepeatToggleClick, which toggles sound and
                // reads the state back, in the same way as the live menu's sound button.
                binding.btnOriginal.isSelected = controller.viewModel.isSoundEnabled()
                binding.btnOriginal.setOnClickListener { view ->
                    PlaybackDialogFactory.onRepeatToggleClick(dialog, controller, binding, view)
                }
            }
            DialogType.DIALOG_FILTER -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_playback_filter
                ).binding
                val binding = controller.binding as SettingsBindingBase
                holder.element = binding.root
                // playerData and filterTypes are captured by the listeners before filterTypes is
                // filled. The list is the same instance, so the listeners see the entries added
                // below.
                val playerData = controller.viewModel.getSelectedData()
                val filterTypes = ArrayList<EventTypeData>()
                AppExtensionsKt.setOnSingleClickAction(binding.confirmButton, 
                    FilterOkClick(
                        controller,
                        playerData,
                        filterTypes,
                        dialog
                    )
                )
                AppExtensionsKt.setOnSingleClickAction(binding.checkBox, BookmarkCheckClick(filterTypes, binding))
                AppExtensionsKt.setOnSingleClickAction(binding.contentLayout, BookmarkLayoutClick(binding, filterTypes))
                AppExtensionsKt.setOnSingleClickAction(binding.headerLayout, OverlapClick(controller))
                val channel = playerData.channel
                if (channel != null) {
                    // The map is read by channelId through an unchecked cast. A channel with no
                    // entry gives null, so no rows are built and filterTypes stays empty.
                    val eventTypes: ArrayList<EventTypeData>? =
                        controller.viewModel.eventTypeMap[channel.channelId] as ArrayList<EventTypeData>?
                    if (eventTypes != null) {
                        // filterTypes is cleared first so that it holds exactly the entries of
                        // this channel.
                        filterTypes.clear()
                        val iterator = eventTypes.iterator()
                        while (iterator.hasNext()) {
                            val map = iterator.next()
                            // filterTypes gets entries made by copy with the same type, isCheck
                            // and isAll. Checkbox handlers edit these entries, not the ones
                            // iterated here.
                            filterTypes.add(map.copy(map.type, map.isCheck, map.isAll))
                        }

                        val iterator2 = eventTypes.iterator()
                        while (iterator2.hasNext()) {
                            val data: EventTypeData = iterator2.next()
                            // The bookmark type is matched against the localized bookmark string.
                            // It drives the separate checkBox and does not get a row of its own.
                            if (data.type == AppExtensionsKt.getStringFromRes(R.string.lang_bookmark)) {
                                binding.checkBox.isChecked = data.isCheck
                            } else {
                                // Every other event type gets one inflated check row. The row's
                                // tag holds the entry from eventTypes, while its click handler
                                // updates the filterTypes entry with the same type name.
                                val child =
                                    BindingLinearView<ViewDataBinding>(controller.activity, R.layout.item_check_list).binding as CheckItemBinding2?
                                if (child != null) {
                                    val view = child.root
                                    view.tag = data
                                    child.tvName.text = data.type
                                    child.cbSelect.isChecked = data.isCheck
                                    view.setOnClickListener { view ->
                                        PlaybackDialogFactory.onEventTypeClick(
                                            controller,
                                            child,
                                            filterTypes,
                                            data,
                                            binding,
                                            view
                                        )
                                    }
                                    // A width of -1 fills the parent and a height of -2 wraps the
                                    // content, so the rows stack full width in rowLayout.
                                    binding.rowLayout.addView(view, LinearLayout.LayoutParams(-1, -2))
                                }
                            }
                        }
                    }
                    val indexes = channel.overlapIds
                    // With one overlap id there is nothing to choose, so the header is hidden.
                    // With more ids the header shows the current position.
                    if (indexes.size == 1) {
                        binding.headerLayout.visibility = View.GONE
                    } else {
                        binding.headerLayout.visibility = View.VISIBLE
                        // The text is the zero-based position of overlappedId in overlapIds. For
                        // example, ids [5, 7] with overlappedId 7 show "1", and an id that is not
                        // in the list shows "-1".
                        binding.valueText.text = indexes.indexOf(channel.overlappedId).toString()
                    }
                }
            }
            DialogType.DIALOG_PROFILE -> {
                // Unlike the other branches, this one leaves controller.binding unchanged and
                // keeps the binding only in this local.
                val binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.view_player_dialog
                ).binding as RecyclerBindingBase
                holder.element = binding.root
                // current is null when the selected data has no channel. The equals checks below
                // then give false, so no profile starts checked or expanded.
                val current = controller.viewModel.getSelectedData().channel?.profileName
                val listener = ProfileClickListener(current, controller, dialog)
                val profiles = ArrayList<PlayerDialogAdapter.Profile>()
                val size = items.size
                for (i in 0..<size) {
                    val item = items[i]
                    val profile = item as ProfileInfo
                    val info = PlayerDialogAdapter.Profile(profile = profile)
                    // A profile whose key equals the current profile name starts both checked and
                    // expanded. A null key counts as not current.
                    info.isChecked = profile.key?.equals(current) ?: false
                    info.isExpanded = profile.key?.equals(current) ?: false
                    // A null profileType throws NullPointerException. Types outside the four
                    // listed keep the name already on info.profile, and the three built-in types
                    // take their localized label.
                    when (profile.profileType!!) {
                        ProfileType.NormalProfile -> info.profile.name = profile.name
                        ProfileType.LiveProfile -> info.profile.name = AppExtensionsKt.getStringFromRes(R.string.lang_live_profile)
                        ProfileType.NetworkProfile -> info.profile.name = AppExtensionsKt.getStringFromRes(R.string.lang_network_profile)
                        ProfileType.RecordProfile -> info.profile.name = AppExtensionsKt.getStringFromRes(R.string.lang_record_profile)
                        else -> {}
                    }
                    // The suffix is added only once. For example, "Main" with digitalPtz becomes
                    // "Main (DPTZ)", and a name that already contains "(DPTZ)" stays as it is.
                    if (profile.digitalPtz && !info.profile.name.contains("(DPTZ)")) {
                        info.profile.name = "${info.profile.name} (DPTZ)"
                    }
                    profiles.add(info)
                }
                // The adapter gets the activity's baseContext, while the alarm list below uses the
                // root view's context.
                binding.recyclerView.adapter = PlayerDialogAdapter(controller.activity.baseContext, profiles, listener)
            }
            DialogType.DIALOG_TWOWAY_TALK -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_recording
                ).binding
                val binding = controller.binding as RecordingLayoutBinding
                holder.element = binding.root
                // This branch reuses the recording layout and replaces the time text with the
                // talking label. Its only button stops the microphone.
                binding.tvRecordingTime.text = AppExtensionsKt.getStringFromRes(R.string.lang_twoway_talking)
                binding.btnDone.setOnClickListener(View.OnClickListener { view ->
                    PlaybackDialogFactory.onDialogStopClick(dialog, controller, view)
                })
            }
            DialogType.DIALOG_RECRODING -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_recording
                ).binding
                val binding = controller.binding as RecordingLayoutBinding
                holder.element = binding.root
                // timer and counter are local to this popup. counter is shared with
                // RecordingTimerTask across ticks, and timer is handed to the stop handler so that
                // it can be cancelled.
                val timer = Timer()
                val counter = Ref.IntRef()
                binding.btnDone.setOnClickListener { view ->
                    PlaybackDialogFactory.onStopRecordingClick(timer, dialog, controller, view)
                }
                // The task runs at once and then every 1000 ms. It keeps running after the dialog
                // closes unless onStopRecordingClick cancels the timer.
                timer.schedule(RecordingTimerTask(binding, counter), 0L, 1000L)
            }
            DialogType.DIALOG_EXPORT -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_export
                ).binding
                val binding = controller.binding as ExportProgressBinding
                holder.element = binding.root
                // The progress text starts at 0 through the localized rate format string.
                binding.percentText.text = java.lang.String.format(
                    AppExtensionsKt.getStringFromRes(R.string.lang_export_progress_rate),
                    Integer.valueOf(0)
                ).toString()
                binding.cancelButton.setOnClickListener(View.OnClickListener { view ->
                    PlaybackDialogFactory.onExportCancelClick(controller, dialog, view)
                })
            }
            DialogType.DIALOG_ALARMOUT -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.view_player_dialog
                ).binding
                val binding = controller.binding as RecyclerBindingBase
                holder.element = binding.root
                // list holds new AlarmOutputData objects, so the adapter never receives the
                // instances passed in items.
                val list = ArrayList<AlarmOutputData>()
                val size = items.size
                for (i in 0..<size) {
                    val item = items[i]
                    val alarm = item as AlarmOutputData
                    // The copies carry the output's index and state.
                    val copy = AlarmOutputData()
                    copy.index = alarm.index
                    copy.value = alarm.value
                    list.add(copy)
                }
                binding.recyclerView.adapter = PlayerDialogAdapter(
                    binding.root.context,
                    list,
                    AlarmItemListener(controller)
                )
            }
            DialogType.DIALOG_TIME_SELECT -> {
                controller.binding = BindingLinearView<ViewDataBinding>(
                    controller.activity,
                    R.layout.popup_time_select
                ).binding
                val binding = controller.binding as TimePickerBinding
                // The picker starts at the focused player's time.
                binding.timePicker.hour = controller.viewModel.getSelectedData().startTime.get(Calendar.HOUR_OF_DAY)
                binding.timePicker.minute = controller.viewModel.getSelectedData().startTime.get(Calendar.MINUTE)
                // The root is stored after the picker values are set. The picker hour and minute
                // come from the same startTime, read through two separate getSelectedData calls.
                holder.element = binding.root
            }
            else -> {
            }
        }
        // For every handled type this is the root of the layout inflated above.
        return holder.element
    }

    /**
     * The handlers take the clicked View but never read it. Most of them dismiss the dialog as
     * their last step, so the dialog closes whatever the outcome.
     */
    companion object {
        private fun onPlaybackActionClick(
            controller: PlayPopupController,
            dialog: PopupDialogFragment,
            v: View
        ) {
            // When the selected player is not playing, a toast is shown in place of fisheyeMode.
            // The dialog is dismissed in both cases.
            val isPlaying = controller.viewModel.getSelectedData().status == PlayerStatus.PlayStatus.INSTANCE
            val act = controller.activity
            if (!isPlaying) {
                act.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                act.fisheyeMode()
            }
            dialog.dismiss()
        }

        private fun onRepeatToggleClick(
            dialog: PopupDialogFragment,
            controller: PlayPopupController,
            binding: AbstractButtonGroupBinding,
            v: View
        ) {
            // The dialog is dismissed first, but the binding is still updated afterwards. The
            // selected state is re-read from the view model, not flipped locally, so it always
            // matches isSoundEnabled.
            dialog.dismiss()
            controller.viewModel.toggleSound()
            binding.btnOriginal.isSelected = controller.viewModel.isSoundEnabled()
        }

        private fun onEventTypeClick(
            controller: PlayPopupController,
            checkItem: CheckItemBinding2,
            filterTypes: ArrayList<EventTypeData>,
            type: EventTypeData,
            filterBinding: SettingsBindingBase,
            v: View
        ) {
            val box = checkItem.cbSelect
            // The row's checkbox is flipped by hand because the whole row, not the box itself,
            // carries the click listener.
            box.isChecked = !box.isChecked

            // Only a single matching entry is updated
            filterTypes.singleOrNull { type.type == it.type }?.isCheck = checkItem.cbSelect.isChecked

            // An isAll entry pushes its new state to every row and entry through applyCheckToAll.
            // Any other entry makes the controller recompute the select-all box from filterTypes.
            if (type.isAll) {
                controller.applyCheckToAll(
                    filterBinding.rowLayout,
                    checkItem.cbSelect.isChecked,
                    filterTypes
                )
            } else {
                controller.refreshSelectAllBox(filterBinding.rowLayout, filterTypes)
            }
        }

        // Handle recording stop
        private fun onStopRecordingClick(
            timer: Timer,
            dlg: PopupDialogFragment,
            controller: PlayPopupController,
            v: View
        ) {
            // The timer is cancelled before anything else so that no further tick updates the
            // recording popup once it is dismissed.
            timer.cancel()
            dlg.dismiss()
            LOG.d("Stop Recording done click")
            controller.viewModel.stopRecording()
        }

        // Handle export cancel
        private fun onExportCancelClick(
            controller: PlayPopupController,
            dlg: PopupDialogFragment,
            v: View
        ) {
            // The order is: cancel in the view model, tell the activity, close the progress popup,
            // then show the cancel message dialog.
            controller.viewModel.cancelExport()
            controller.activity.onClickExportCancel()
            dlg.dismiss()
            controller.activity.showMessageDialog(R.string.lang_export_cancel_msg, true)
        }

        private fun onDialogStopClick(dialog: PopupDialogFragment, controller: PlayPopupController, v: View) {
            dialog.dismiss()
            // Dismissing comes before stopping the microphone. There is no play-status check here.
            controller.viewModel.stopMic()
        }

        private fun onCaptureClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                // Below API 29 the storage permission is needed. If ensurePermissionGranted
                // returns false, the early return skips dismiss, so the menu stays open and
                // nothing is captured.
                if (Build.VERSION.SDK_INT < 29 &&
                    !controller.ensurePermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                        PermissionRequest.PERMISSIONS_REQUEST_CAPTURE
                    )
                ) {
                    return
                }
                controller.viewModel.capture()
            }
            dialog.dismiss()
        }

        private fun onSnapshotClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                // The snapshot is taken only when the player is playing. There is no permission
                // check, unlike capture.
                controller.viewModel.snapshot()
            }
            dialog.dismiss()
        }

        private fun onPlaybackSettingClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            val isPlaying = controller.viewModel.getSelectedData().status == PlayerStatus.PlayStatus.INSTANCE
            val act = controller.activity
            if (!isPlaying) {
                act.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                // The activity's onClickPtz runs only for a playing player, and the dialog is
                // dismissed either way.
                act.onClickPtz()
            }
            dialog.dismiss()
        }

        private fun onSyncClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            // The sync runs whatever the play status is, and the dialog is dismissed after it.
            controller.viewModel.sync()
            dialog.dismiss()
        }

        private fun onTwowayTalkClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            // A player that is not playing gets a toast and the dialog closes. If RECORD_AUDIO is
            // not granted, the dialog stays open and talk does not start.
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
                dialog.dismiss()
            } else if (controller.ensurePermissionGranted("android.permission.RECORD_AUDIO",
                    PermissionRequest.PERMISSIONS_REQUEST_TWOWAYTALK
                )
            ) {
                // The dialog is dismissed before talk starts. startTwowayTalk runs only once the
                // permission check has returned true.
                dialog.dismiss()
                controller.viewModel.startTwowayTalk()
            }
        }

        private fun onPlaybackStopClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            val isPlaying = controller.viewModel.getSelectedData().status == PlayerStatus.PlayStatus.INSTANCE
            val act = controller.activity
            if (!isPlaying) {
                act.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                // Like onPlaybackActionClick, this calls fisheyeMode for a playing player and
                // shows the not-playing toast otherwise.
                act.fisheyeMode()
            }
            dialog.dismiss()
        }

        private fun onPlayerRefreshClick(
            dialog: PopupDialogFragment,
            controller: PlayPopupController,
            binding: ToolbarBindingBase,
            v: View
        ) {
            // The sound toggle works in the same way as onRepeatToggleClick, but on the live
            // menu's binding.
            dialog.dismiss()
            controller.viewModel.toggleSound()
            binding.btnOriginal.isSelected = controller.viewModel.isSoundEnabled()
        }

        private fun onRecordClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                if (Build.VERSION.SDK_INT < 29 &&
                    !controller.ensurePermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                        PermissionRequest.PERMISSIONS_REQUEST_CAPTURE
                    )
                ) {
                    return
                }
                // The recording popup is shown before recording starts. Its timer begins counting
                // at once, whatever startRecording does.
                controller.showListDialog(DialogType.DIALOG_RECRODING)
                controller.viewModel.startRecording()
            }
            dialog.dismiss()
        }

        private fun onSearchClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            // This calls the activity's alarm action and has no play-status check.
            controller.activity.alarm()
            dialog.dismiss()
        }

        /**
         * Unlike onCaptureClick, this dismisses the dialog even when the permission check fails,
         * because there is no early return.
         */
        private fun onCaptureOnlyClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else if (Build.VERSION.SDK_INT >= 29 ||
                controller.ensurePermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                    PermissionRequest.PERMISSIONS_REQUEST_CAPTURE
                )
            ) {
                controller.viewModel.capture()
            }
            dialog.dismiss()
        }

        /**
         * This matches onRecordClick: a refused permission below API 29 returns early and leaves
         * the menu open.
         */
        private fun onRecordStartClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            if (controller.viewModel.getSelectedData().status != PlayerStatus.PlayStatus.INSTANCE) {
                controller.activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_playing))
            } else {
                if (Build.VERSION.SDK_INT < 29 &&
                    !controller.ensurePermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                        PermissionRequest.PERMISSIONS_REQUEST_CAPTURE
                    )
                ) {
                    return
                }
                controller.showListDialog(DialogType.DIALOG_RECRODING)
                controller.viewModel.startRecording()
            }
            dialog.dismiss()
        }

        private fun onSettingsClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            // This opens the activity's bookmark action whatever the play status is.
            controller.activity.onClickBookmark()
            dialog.dismiss()
        }

        private fun onPlayerSaveClick(controller: PlayPopupController, dialog: PopupDialogFragment, v: View) {
            // Export needs no play status. Below API 29 it runs only when the permission is
            // granted, and the dialog closes either way.
            if (Build.VERSION.SDK_INT >= 29 ||
                controller.ensurePermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                    PermissionRequest.PERMISSIONS_REQUEST_CAPTURE
                )
            ) {
                controller.activity.export()
            }
            dialog.dismiss()
        }

        private fun onDualRecordSelectClick(dialog: PopupDialogFragment, controller: PlayPopupController, v: View) {
            dialog.dismiss()
            // The option list is built in this order: main first, then sub. It is shown as a new
            // DIALOG_DUAL_RECORD_SELECT popup after this dialog closes.
            val list = listOf(
                AppExtensionsKt.getStringFromRes(R.string.lang_main),
                AppExtensionsKt.getStringFromRes(R.string.lang_sub)
            )
            controller.showOptionList(DialogType.DIALOG_DUAL_RECORD_SELECT, list)
        }
    }
}
