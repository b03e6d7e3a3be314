/*
 * Builds and shows the popup dialogs of a playback screen on top of PopupDialogFragment builders,
 * and sends their button results back to the activity and the view model. showOptionList picks a
 * builder layout for each DialogType and wires shared listener objects to it. It keeps the builder
 * in dialog so that showDialog can show it again, and it tracks morePopupOpen through a dismiss
 * listener. The lateinit binding field is shared state: showEditDialog assigns it, while
 * updateExportProgress and bindPopupValues read it by type check, so reading it before any
 * assignment throws. The controller also checks runtime permissions and keeps the check boxes of a
 * filter list consistent.
 */
package activity.play

import app.ui.AppExtensionsKt
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.calendar.PopupDialogFragment
import app.databinding.AbstractButtonGroupBinding
import app.databinding.AbstractTextInputDialogBinding
import app.databinding.ExportProgressBinding
import app.databinding.ToolbarBindingBase
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.export.ExportFileListActivity
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.play.PlayViewModel
import com.belnelia.common.log.LOG
import com.belnelia.settings.EventTypeData
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import permission.InputCallback
import permission.PermissionHelper

/**
 * The controller is the default positive and negative listener for its dialogs, and both callbacks
 * only dismiss. It is also handed as owner to the factory and listener objects built in
 * showOptionList.
 */
class PlayPopupController(
    val activity: PlayActivity,
    val viewModel: PlayViewModel
) : PopupDialogFragment.PositiveListener, PopupDialogFragment.NegativeListener {
    /**
     * Logged and passed to setMaxHeight for the ALARMOUT and PROFILE builders. For the check-list
     * and PRESET builders it is also passed, and the chain then calls setMaxHeight(1f) right after
     * it.
     */
    var dimAmount = 0f
    /**
     * Holds whichever binding was last stored here, and callers branch on its concrete type. In
     * this class showEditDialog assigns it; the factory and listeners built in showOptionList also
     * receive this controller.
     */
    lateinit var binding: ViewBinding
    /**
     * Holds the builder from the last showOptionList call and is null until then. showDialog can
     * only show a dialog again after that first call.
     */
    private var dialog: PopupDialogFragment.Builder? = null
    /**
     * Set to true when a MORE_PLAYBACK or MORE_LIVE popup is built. Reset to false by the dismiss
     * listener that showOptionList attaches to most dialog types.
     */
    var morePopupOpen = false

    /**
     * Positive action of the already-logged-in prompt: it marks the session logged in and restarts
     * playback for the selected channel.
     */
    internal class DvrLoginConfirmListener(
        private val device: DeviceSession,
        private val controller: PlayPopupController
    ) : PopupDialogFragment.PositiveListener {
        override fun onPositive(dialog: PopupDialogFragment) {
            // MainScope runs on the main dispatcher, so this block is queued and dialog.dismiss()
            // below runs first. The device is marked logged in before playback restarts with
            // startPlay(false).
            MainScope().launch {
                device.loggedIn = true
                val model = controller.viewModel

                model.startPlay(
                    false
                )
            }
            dialog.dismiss()
        }
    }

    /**
     * Serves as the cancel button for the already-login and export-done dialogs, and it only
     * closes them.
     */
    override fun onNegative(dialog: PopupDialogFragment) {
        dialog.dismiss()
    }

    /** Closes the shown dialog of [dialogType], if any. */
    fun dismissDialog(dialogType: DialogType) {
        // showOptionList and showExportDone tag their fragments with dialogType.toString(), so
        // this lookup finds those dialogs. Nothing happens if no fragment has that tag or if it
        // has another type.
        val fragment = activity.supportFragmentManager.findFragmentByTag(dialogType.toString())
        if (fragment is PopupDialogFragment) fragment.dismiss()
    }

    /**
     * Shows the builder again under the tag of the given type. Nothing is shown while dialog is
     * still null.
     */
    fun showDialog(dialogType: DialogType) {
        dialog?.showSafely(
            activity.supportFragmentManager,
            dialogType.toString()
        )
    }

    fun showAlreadyLoginDialog(device: DeviceSession) {
        // The message inserts device.name into the multi-user restriction text. The OK path goes
        // through DvrLoginConfirmListener, and cancel goes through onNegative. The tag is a fixed
        // string, not a DialogType name.
        PopupDialogFragment.createMessage(activity.context)
            .setMessage(
                String.format(
                    AppExtensionsKt.getStringFromRes(R.string.lang_multiuser_restrict),
                    device.name
                )
            )
            .setNegativeButtonResId(R.string.lang_cancel, this)
            .setBottomPosition(true, 0)
            .setPositiveButtonResId(R.string.lang_ok, DvrLoginConfirmListener(device, this))
            .setOutsideCancelable(true)
            .setBackgroundDim(true)
            .setSnackbarMessage(activity.toastMessage)
            .build()
            .show(activity.supportFragmentManager, "DIALOG_ALREADY_LOGIN")
    }


    /**
     * Does nothing unless binding currently holds an ExportProgressBinding. The same progress
     * value drives the bar and is also formatted into the rate text, so callers pass it on the
     * scale the text expects.
     */
    fun updateExportProgress(progress: Int, total: Int) {
        if (binding is ExportProgressBinding) {
            val binding = binding as ExportProgressBinding
            // The two-argument setProgress with animation exists only from API 24 (N). Older
            // devices set the value without animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                binding.progressBar.progress = progress
            } else {
                binding.progressBar.setProgress(progress, true)
            }
            binding.percentText.text =
                String.format(AppExtensionsKt.getStringFromRes(R.string.lang_export_progress_rate), progress)
        }
    }

    /**
     * The OK button opens ExportFileListActivity and then closes the dialog, and cancel closes it
     * through onNegative. Touching outside does not close it, so the user must choose a button.
     * The tag matches DialogType.DIALOG_EXPORT_DONE, so dismissDialog can close it.
     */
    fun showExportDone(exportFileName: String) {
        PopupDialogFragment.createMessage(activity.baseContext)
            .setMessageRes(R.string.lang_export_done_msg)
            .setPositiveButtonResId(R.string.lang_ok, object : PopupDialogFragment.PositiveListener {
                override fun onPositive(dialog: PopupDialogFragment) {
                    val intent = Intent(activity.context, ExportFileListActivity::class.java)
                    activity.startActivity(intent)
                    dialog.dismiss()
                }
            })
            .setBottomPosition(true, 0)
            .setNegativeButtonResId(R.string.lang_cancel, this)
            .setBackgroundDim(true)
            .setBlackTheme(true)
            .setOutsideCancelable(false)
            .build()
            .show(activity.supportFragmentManager, DialogType.DIALOG_EXPORT_DONE.toString())
    }


    /**
     * Copies the lateinit field into a local so that the `is` checks can smart-cast it. The field
     * must be assigned before this is called. Any other binding type is left unchanged.
     */
    fun bindPopupValues() {
        val binding = binding
        if (binding is ToolbarBindingBase) {
            binding.setToggle1(viewModel.isChannelReady)
            binding.setToggle5(viewModel.isPlaybackRecordable)
            binding.setToggle4(viewModel.isDigitalZoomOn)
            binding.setToggle6(viewModel.isPtzSupported)
            binding.setToggle3(viewModel.isChannelOpen)
            binding.setToggle2(viewModel.isAudioEnabled)

        } else if (binding is AbstractButtonGroupBinding) {
            binding.setRecordVisible(viewModel.isChannelLocked)
            binding.setOriginalVisible(viewModel.isTalkEnabled)

        }
    }

    /**
     * Edits a clone of the selected player's start time, so the player is untouched until OK is
     * pressed. selectedCalendar is replaced whenever onDateRangeSelected reports a new date. If
     * the player has no channel, no calendar is shown.
     */
    fun showCalendarPopup() {
        val player = viewModel.getSelectedData()
        var selectedCalendar = player.startTime.clone() as Calendar
        LOG.d(
            "showPopupCalendar_1",
            selectedCalendar.time,
            viewModel.playCalendar.time
        )

        // Declared before the builder chain so that onClear can refer to it. It stays null until
        // build() returns.
        var calendarDialog: PopupDialogFragment? = null
        val channel = player.channel
        if (channel != null) {
            calendarDialog =
                PopupDialogFragment.createCalendar(activity.baseContext)
                    .setSelectedDates(DeviceChannelRegistry.findChannelById(channel.channelId))
                    .setCalendar(selectedCalendar)
                    .setBackgroundDim(true)
                    .setBottomButtonResListener(
                        R.string.lang_ok,
                        object : PopupDialogFragment.BottomButtonListener {
                            override fun onClick(dialog: PopupDialogFragment) {
                                dialog.dismiss()
                                // Fetches the selected player again when OK is pressed rather than
                                // reusing player, so the value applies to whichever player is
                                // selected at that moment.
                                val focusedPlayer = viewModel.getSelectedData()
                                // Resets the event index to -1 before the start time changes to
                                // the new date.
                                focusedPlayer.selectedEventIndex = -1
                                // The player and the view model each get their own clone, so later
                                // changes to one calendar do not move the other or
                                // selectedCalendar.
                                focusedPlayer.startTime = selectedCalendar.clone() as Calendar
                                viewModel.playCalendar = selectedCalendar.clone() as Calendar
                                LOG.d(
                                    "showPopupCalendar_2",
                                    focusedPlayer.startTime.time,
                                    viewModel.playCalendar.time
                                )
                                activity.changeSelectedCalendar()
                            }
                        })
                    .setCalendarListener(object : PopupDialogFragment.CalendarListener {
                        // Loading starts when a date is picked. It is hidden again by
                        // onVisibilityChanged or onClear, so each of these paths must end the
                        // spinner.
                        override fun onDateSelected(calendar: Calendar) {
                            LOG.d("CALENDAR Init")
                            activity.showLoading(true)
                        }

                        override fun onClose() {
                            LOG.d("CALENDAR Start")
                        }

                        override fun onDateRangeSelected(calendar: Calendar) {
                            LOG.d("CALENDAR Selected", calendar.time)
                            selectedCalendar = calendar
                        }

                        override fun onVisibilityChanged(visible: Boolean) {
                            LOG.d("CALENDAR Complete")
                            activity.hideLoading()
                        }

                        override fun onClear() {
                            // The error toast appears only when the dialog exists and has a
                            // content view. The loading indicator is hidden in every case.
                            if (calendarDialog != null && calendarDialog!!.getContentView() != null) {
                                activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_event_llist_loading_error))
                            }
                            activity.hideLoading()
                        }
                    })
                    .setOutsideCancelable(true)
                    .setBlackTheme(true)
                    .setBottomPosition(true, 0)
                    .build()
            calendarDialog?.show(activity.supportFragmentManager, "Calendar")
        }
    }

    /**
     * Shows a text input prompt that passes the entered text to listener only when OK is pressed.
     * For example, with inputText "" the OK button starts disabled, and typing "a" enables it
     * through InputTextWatcher.
     */
    fun showEditDialog(subscriptionText: String, inputText: String, listener: InputCallback) {
        val editDialog = PopupDialogFragment.createCustom(activity.baseContext)
            .setCustomView(object : PopupDialogFragment.ViewProvider {

                override fun createView(dialog: PopupDialogFragment): View {
                    val binding =
                        AbstractTextInputDialogBinding.inflate(
                            LayoutInflater.from(
                                activity.context
                            )
                        )
                    binding.tvMessage.setText(subscriptionText)
                    binding.etInputText.setText(inputText)
                    // Puts the cursor after the prefilled text so that typing appends to it.
                    binding.etInputText.setSelection(binding.etInputText.text.length)
                    binding.etInputText.requestFocus()
                    // OK reports the text and then closes the dialog. Closing without OK never
                    // calls listener.
                    binding.btnPositive.setOnClickListener {
                        listener.onInput(binding.etInputText.text.toString())
                        dialog.dismiss()
                    }
                    if (binding.etInputText.text.isEmpty()) {
                        AppExtensionsKt.disableView(binding.btnPositive)
                    }
                    binding.etInputText.addTextChangedListener(InputTextWatcher(binding))
                    // Stores the input binding as the controller's current binding. This replaces
                    // any export-progress or toolbar binding held before, so those updaters then
                    // skip their work.
                    this@PlayPopupController.binding = binding
                    return this@PlayPopupController.binding.root
                }
            })
            .setShowListener(EditDialogShowListener())
            .setBottomPosition(true, 0)
            .setOutsideCancelable(true)
            .setBlackTheme(true)
            .setBackgroundDim(true)
        // The builder is built and then shown as a separate step, the same order that
        // showOptionList uses.
        editDialog.build()
        editDialog.show(activity.supportFragmentManager, "DIALOG_EDIT")
    }

    /**
     * Enables or disables OK after each edit, based on whether the field is empty. It reads the
     * EditText itself, which holds the same text as the editable passed in.
     */
    internal class InputTextWatcher(private val binding: AbstractTextInputDialogBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (binding.etInputText.text.isEmpty()) {
                AppExtensionsKt.disableView(binding.btnPositive)
            } else {
                AppExtensionsKt.enableView(binding.btnPositive)
            }
        }

    }

    /**
     * Passes an empty list, so list-based dialog types open with no items.
     */
    fun showListDialog(dialogType: DialogType) {
        showOptionList(dialogType, emptyList())
    }

    /**
     * Default OK handler for dialogs that pass this controller, and it only closes them.
     */
    override fun onPositive(dialog: PopupDialogFragment) {
        dialog.dismiss()
    }

    /**
     * One set of listener and provider objects is made for every call, and each branch uses only
     * the ones its layout needs. The chosen builder is stored in dialog and shown under
     * dialogType.toString().
     */
    fun <T : Any> showOptionList(dialogType: DialogType, list: List<T>) {
        // A mutable holder starting with a blank View of the activity's context is handed to the
        // factory.
        val dummy = Ref.ObjectRef<View>().also { it.element = View(activity.baseContext) }
        val factory = PlaybackDialogFactory(dialogType, this, dummy, list)
        val okListener = OkButtonListener(dialogType, this)
        val clickListener = OptionClickListener(dialogType, this, list)
        val listProvider = OptionItemsProvider(dialogType, list)
        val checkListProvider = OptionItemsProviderWithOwner(dialogType, list, this)
        val cancelListener = CancelClickListener(dialogType, this)
        val dismissListener = object : PopupDialogFragment.DismissListener {
            override fun onDismiss(dialog: PopupDialogFragment) {
                this@PlayPopupController.morePopupOpen = false
            }
        }
        LOG.d("showPopupList", dimAmount)
        var builder: PopupDialogFragment.Builder
        // The MORE types are built inside this branch and skip the build() call at the end of the
        // else branch. Only these types set morePopupOpen.
        if (dialogType == DialogType.DIALOG_MORE_PLAYBACK || dialogType == DialogType.DIALOG_MORE_LIVE) {
            builder = PopupDialogFragment.createCustom(activity.baseContext)
                .setCustomView(factory)
            builder.setBottomPosition(true, 0)
                .setOutsideCancelable(true)
                .setBlackTheme(true)
                .setBackgroundDim(true)
                .setDismissListener(dismissListener)
                .build()
            morePopupOpen = true
        } else {
            when (dialogType) {
                // TIME_SELECT is the only custom layout here without a dismiss listener, so
                // closing it does not reset morePopupOpen.
                DialogType.DIALOG_TIME_SELECT -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                    builder.setBottomPosition(true, 0)
                        .setBottomButtonResListener(R.string.lang_ok, okListener)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                }

                DialogType.DIALOG_ALARMOUT -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                        .setBottomButtonResListener(R.string.lang_ok, okListener)
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                        .setDismissListener(dismissListener)
                        .setMaxHeight(dimAmount)
                }

                DialogType.DIALOG_PROFILE -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                        .setDismissListener(dismissListener)
                        .setMaxHeight(dimAmount)
                }
                DialogType.DIALOG_FILTER -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(true)
                        .setDismissListener(dismissListener)
                }

                // These four types use a check list whose item provider also gets the controller.
                // Item clicks go to the shared OptionClickListener.
                DialogType.DIALOG_SCALE, DialogType.DIALOG_DST_SELECT, DialogType.DIALOG_OVERLAP_SELECT, DialogType.DIALOG_DUAL_RECORD_SELECT -> {
                    builder = PopupDialogFragment.createCheckList(activity.baseContext)
                        .setItems(
                            checkListProvider,
                            clickListener
                        )
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(true)
                        .setDismissListener(dismissListener)
                        .setMaxHeight(dimAmount)
                        .setMaxHeight(1f)
                }
                DialogType.DIALOG_PRESET -> {
                    builder =
                        PopupDialogFragment.createList(activity.baseContext)
                            .setItems(
                                listProvider,
                                clickListener
                            )
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(true)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                        .setDismissListener(dismissListener)
                        .setMaxHeight(dimAmount)
                        .setMaxHeight(1f)
                }
                // Export cannot be closed by an outside touch. Cancel goes to CancelClickListener
                // with this dialog type.
                DialogType.DIALOG_EXPORT -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                    builder.setBottomPosition(true, 0)
                        .setOutsideCancelable(false)
                        .setFullScreen(false)
                        .setBlackTheme(true)
                        .setBackgroundDim(true)
                        .setCancelListener(cancelListener)
                        .setDismissListener(dismissListener)
                }

                // Recording and two-way talk sit 15 from the bottom instead of 0, ignore outside
                // touches for cancelling, and report cancel through CancelClickListener.
                DialogType.DIALOG_RECRODING, DialogType.DIALOG_TWOWAY_TALK -> {
                    builder = PopupDialogFragment.createCustom(activity.baseContext)
                        .setCustomView(factory)
                    builder.setBottomPosition(true, 15)
                        .setOutsideCancelable(false)
                        .setOutsideEvent(true)
                        .setFullScreen(false)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                        .setCancelListener(cancelListener)
                        .setDismissListener(dismissListener)
                }

                else -> {
                    // Any type not listed above gets a plain list with the default bottom button
                    // and no outside cancel.
                    builder =
                        PopupDialogFragment.createList(activity.baseContext)
                            .setItems(
                                listProvider,
                                clickListener
                            )
                    builder.setDefaultBottomButton()
                        .setBottomPosition(true, 0)
                        .setOutsideCancelable(false)
                        .setBlackTheme(true)
                        .setBackgroundDim(false)
                        .setDismissListener(dismissListener)
                }
            }
            builder.build()
        }
        // Stored before showing so that a later showDialog reuses this exact builder.
        dialog = builder
        builder.show(activity.supportFragmentManager, dialogType.toString())
    }


    /**
     * Treats row 0 as the select-all row and checks it only if every later row is checked. For
     * example, rows [all, A checked, B unchecked] stop at B, giving false. With only one row, the
     * loop is empty and the result is true. filterList must not be empty, and its first item must
     * match row 0.
     */
    internal fun refreshSelectAllBox(
        checkList: LinearLayout,
        filterList: List<EventTypeData>
    ) {
        var isAllOn = true
        val bm = filterList[0]
        val bmWrapper = checkList.getChildAt(0) as LinearLayout
        // Each row is a LinearLayout whose child at index 1 is its CheckBox. Other layouts fail
        // the cast.
        val bmCheck = bmWrapper.getChildAt(1) as CheckBox
        for (i in 1 until checkList.childCount) {
            val listItem = checkList.getChildAt(i) as LinearLayout
            if (!(listItem.getChildAt(1) as CheckBox).isChecked) {
                isAllOn = false
                break
            }
        }
        bm.isCheck = isAllOn
        bmCheck.isChecked = isAllOn
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false right
     * away, after either showing the settings prompt (when a rationale should be shown) or asking
     * the system. The answer then arrives with request.requestCode in the activity's permission
     * result callback.
     */
    internal fun ensurePermissionGranted(permission: String, request: PermissionRequest): Boolean {
        LOG.d("LiveView isPermissionGranted")
        if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Only the two-way talk request uses the microphone text. Every other request uses
                // the storage text.
                val message =
                    if (request === PermissionRequest.PERMISSIONS_REQUEST_TWOWAYTALK) R.string.lang_permission_mic else R.string.lang_permission_storage
                PermissionHelper.showSettingsDialog(
                    activity,
                    activity.supportFragmentManager,
                    request.requestCode,
                    message
                )
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission),
                    request.requestCode
                )
            }
            return false
        }
        return true
    }

    /**
     * Sets every row's check box, including row 0, to the same state. It then copies that state to
     * every filter item except those whose type equals the localized bookmark label. For example,
     * unchecking all leaves a bookmark item's isCheck as it was, while its row box is cleared.
     */
    internal fun applyCheckToAll(
        checkList: LinearLayout,
        checked: Boolean,
        filterList: List<EventTypeData>
    ) {
        for (i in 0 until checkList.childCount) {
            val listItem = checkList.getChildAt(i) as LinearLayout
            (listItem.getChildAt(1) as CheckBox).isChecked = checked
        }
        for (item in filterList) {
            if (item.type != AppExtensionsKt.getStringFromRes(R.string.lang_bookmark)) {
                item.isCheck = checked
            }
        }
    }


}
