package activity.play

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.calendar.PopupDialogFragment
import app.databinding.RecordingLayoutBinding
import app.databinding.SettingsBindingBase
import app.databinding.TimePickerBinding
import app.player.model.PlayerDataModel
import app.ui.AppExtensionsKt
import com.belnelia.common.log.LOG
import com.belnelia.settings.EventTypeData
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.AlarmOutputData
import model.PresetInfo
import permission.PlayerDialogAdapter
import java.util.Calendar
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/*
 * Listeners of the dialogs PlayPopupController builds. Each acts on the controller's view model
 * or activity for one DialogType.
 */

/** Bottom OK button: the time select moves playback to the picked time; other dialogs close. */
internal class OkButtonListener(
    private val type: DialogType,
    private val controller: PlayPopupController
) : PopupDialogFragment.BottomButtonListener {
    override fun onClick(dialog: PopupDialogFragment) {
        if (type == DialogType.DIALOG_TIME_SELECT) {
            val binding = controller.binding
            if (binding is TimePickerBinding) {
                val viewModel = controller.viewModel
                val calendar = viewModel.getSelectedData().startTime.clone() as Calendar
                calendar.set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                calendar.set(Calendar.MINUTE, binding.timePicker.minute)
                calendar.set(Calendar.SECOND, 0)
                viewModel.getSelectedData().setStartTime(calendar)
                viewModel.playCalendar = calendar.clone() as Calendar
                viewModel.actionPoint = com.belnelia.activity.play.PlayActivity.EntryPoint.TIMEPICKER.point
                controller.activity.refreshProgressTime()
                MainScope().launch {
                    viewModel.startPlayback(viewModel.visiblePlayers, calendar, System.currentTimeMillis())
                }
            }
        }
        dialog.dismiss()
    }
}

/** A row of a list or check list dialog was picked. */
internal class OptionClickListener<T>(
    private val type: DialogType,
    private val controller: PlayPopupController,
    private val items: List<T>
) : PopupDialogFragment.ItemClickListener {
    override fun onItemClick(dialog: PopupDialogFragment, position: Int) {
        val item = items.getOrNull(position)
        val viewModel = controller.viewModel
        LOG.d("OptionClickListener", type, position, item)
        when (type) {
            DialogType.DIALOG_SCALE -> {
                val speed = item.toString().toFloatOrNull()
                if (speed != null) viewModel.setSpeed(speed)
            }

            DialogType.DIALOG_DST_SELECT -> {
                // The first row is "before the DST end", which plays the DST side.
                viewModel.setDst(position == 0)
                controller.activity.onDstChanged(position == 0)
            }

            DialogType.DIALOG_PRESET -> if (item is PresetInfo) viewModel.movePreset(item)

            DialogType.DIALOG_OVERLAP_SELECT -> {
                val channel = viewModel.getSelectedData().channel
                val overlap = item.toString().toIntOrNull()
                if (channel != null && overlap != null) {
                    channel.overlappedId = overlap
                    viewModel.reloadDay()
                }
            }

            else -> {}
        }
        dialog.dismiss()
    }
}

/** Rows of a list dialog; presets show their names, other items their text. */
internal class OptionItemsProvider<T>(
    private val type: DialogType,
    private val items: List<T>
) : PopupDialogFragment.ListItemProvider {
    override fun getItems(dialog: PopupDialogFragment): List<Any> =
        items.mapIndexed { index, item ->
            val name = when (item) {
                is PresetInfo -> item.name ?: item.number.toString()
                else -> item.toString()
            }
            PopupDialogFragment.ListItemObject(index.toLong(), name)
        }.toMutableList()
}

/** Rows of a check list dialog; the row matching the current choice is checked. */
internal class OptionItemsProviderWithOwner<T>(
    private val type: DialogType,
    private val items: List<T>,
    private val controller: PlayPopupController
) : PopupDialogFragment.ListItemProvider {
    override fun getItems(dialog: PopupDialogFragment): List<Any> {
        val player = controller.viewModel.getSelectedData()
        return items.mapIndexed { index, item ->
            val checked = when (type) {
                DialogType.DIALOG_SCALE -> item.toString().toFloatOrNull() == player.speed
                DialogType.DIALOG_DST_SELECT -> (index == 0) == player.isDst
                DialogType.DIALOG_OVERLAP_SELECT -> item.toString() == player.channel?.overlappedId?.toString()
                else -> index == 0
            }
            PopupDialogFragment.ListCheckItemObject(index.toLong(), item.toString(), checked, true)
        }.toMutableList()
    }
}

/** A dialog that cannot be closed from outside was cancelled: the running action stops. */
internal class CancelClickListener(
    private val type: DialogType,
    private val controller: PlayPopupController
) : PopupDialogFragment.CancelListener {
    override fun onDialogCancelled(dialog: PopupDialogFragment) {
        when (type) {
            DialogType.DIALOG_EXPORT -> {
                controller.viewModel.cancelExport()
                controller.activity.onClickExportCancel()
            }

            DialogType.DIALOG_RECRODING -> controller.viewModel.stopRecording()
            DialogType.DIALOG_TWOWAY_TALK -> controller.viewModel.stopMic()
            else -> {}
        }
        dialog.dismiss()
    }
}

/** Opens the keyboard on the input field once the edit dialog shows. */
internal class EditDialogShowListener : PopupDialogFragment.ShowListener {
    override fun onDialogShown(dialog: PopupDialogFragment) {
        val input = dialog.getContentView()?.findViewById<EditText>(R.id.etInputText) ?: return
        input.requestFocus()
        val manager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** OK of the filter dialog: the channel keeps the chosen event types and its lists are redrawn. */
internal class FilterOkClick(
    private val controller: PlayPopupController,
    private val playerData: PlayerDataModel,
    private val filterTypes: ArrayList<EventTypeData>,
    private val dialog: PopupDialogFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val channel = playerData.channel
        if (channel != null) {
            controller.viewModel.eventTypeMap[channel.channelId] = ArrayList(filterTypes)
            controller.viewModel.refreshEvents()
        }
        dialog.dismiss()
    }
}

/** The bookmark check box of the filter dialog. */
internal class BookmarkCheckClick(
    private val filterTypes: ArrayList<EventTypeData>,
    private val binding: SettingsBindingBase
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bookmark = AppExtensionsKt.getStringFromRes(R.string.lang_bookmark)
        filterTypes.singleOrNull { it.type == bookmark }?.isCheck = binding.checkBox.isChecked
    }
}

/** A tap on the bookmark row toggles its check box. */
internal class BookmarkLayoutClick(
    private val binding: SettingsBindingBase,
    private val filterTypes: ArrayList<EventTypeData>
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.checkBox.isChecked = !binding.checkBox.isChecked
        BookmarkCheckClick(filterTypes, binding).invoke(view)
    }
}

/** The overlap row of the filter dialog offers the channel's overlap ids. */
internal class OverlapClick(private val controller: PlayPopupController) : (View) -> Unit {
    override fun invoke(view: View) {
        val channel = controller.viewModel.getSelectedData().channel ?: return
        controller.showOptionList(DialogType.DIALOG_OVERLAP_SELECT, channel.overlapIds.map { it.toString() })
    }
}

/** A profile was picked in the profile dialog. */
internal class ProfileClickListener(
    private val current: String?,
    private val controller: PlayPopupController,
    private val dialog: PopupDialogFragment
) : PlayerDialogAdapter.OnItemClickListener {
    override fun onItemClick(item: Any?) {
        val profile = (item as? PlayerDialogAdapter.Profile)?.profile ?: return
        if (profile.key != current) controller.viewModel.changeProfile(profile)
        dialog.dismiss()
    }
}

/** An alarm output was switched in the alarm out dialog. */
internal class AlarmItemListener(private val controller: PlayPopupController) : PlayerDialogAdapter.OnItemClickListener {
    override fun onItemClick(item: Any?) {
        val alarm = item as? AlarmOutputData ?: return
        controller.viewModel.setAlarmOutput(alarm, alarm.value)
    }
}

/** Counts the recording dialog's seconds, once a second on the timer thread. */
internal class RecordingTimerTask(
    private val binding: RecordingLayoutBinding,
    private val counter: Ref.IntRef
) : TimerTask() {
    override fun run() {
        val seconds = counter.element++
        binding.tvRecordingTime.post {
            binding.tvRecordingTime.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
