/*
 * Lets the user choose channels of one device, either to register a new device or to edit one
 * already registered. initUi chooses the mode from the DEVICE_ID extra, takes the device from
 * DeviceChannelRegistry, passes it to the view model, subscribes to its LiveData, wires the
 * buttons and then starts the view model's add or edit loading. The view model holds the channel
 * list and the selection, and the activity copies that state into the select-all and confirm
 * buttons. Every exit sets a result Intent with an integer FINISH_MODE extra, whose value and
 * result code depend on which path closes the screen.
 */
package com.belnelia.activity.register.manual

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.calendar.PopupDialogFragment
import app.databinding.ChannelSelectBinding
import app.device.DeviceChannelRegistry
import app.inject.ComponentInjector
import app.model.ListItem
import app.model.RegisterFAData
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.ViewUtils
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.viewmodel.register.ChannelSelectViewModel
import device.DeviceType

class ChannelSelectActivity : ManualRegisterHiltActivity<ChannelSelectBinding, ChannelSelectViewModel>(
    R.layout.activity_channel_select
), ComponentInjector {
    /**
     * Holds a ChannelMode value, which decides whether confirm calls addDevice or editDevice and
     * which view-model loading runs at the end of initUi.
     */
    private var mode = 0

    object ChannelMode {
        val addMode = 0
        val editMode = 1
    }

    /**
     * Events arrive through activityEventLiveData, and only three are acted on; SHOW_LOADING and
     * HIDE_ALL fall into the empty else branch.
     */
    enum class DialogEvent {
        SHOW_DIALOG_ADD_COMPLETE,
        SHOW_LOADING,
        HIDE_ALL,
        HIDE_DIALOG_LOADING,
        FINISH_ACTIVITY
    }

    override fun initUi() {
        //카메라 추가시 , 화면 대기 풀림 막음
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.apply {
            lifecycleOwner = this@ChannelSelectActivity
            setViewModel(viewModel)
        }

        val intent = intent
        val device: DeviceSession

        // -1 means no id was passed. For example, an extra of 42 selects edit mode and looks up
        // device 42. If either lookup returns null, initUi returns here, with the binding set but
        // no listeners or observers.
        val editDeviceId = intent.getLongExtra("DEVICE_ID", -1L)
        if (editDeviceId != -1L) {
            mode = ChannelMode.editMode
            device = DeviceChannelRegistry.getDevice(editDeviceId) ?: return
        } else {
            mode = ChannelMode.addMode
            device = DeviceChannelRegistry.currentDevice ?: return
        }
        // Cleared in both modes, so the registry keeps no current device once this screen has
        // taken it.
        DeviceChannelRegistry.currentDevice = null

        // Set Device
        viewModel.setDevice(device)
        // Observers are attached before initAddDevices or initEditDeviceList run further down.
        observeViewModel()

        binding.apply {
            slideButtons.tvTitle.text = getString(R.string.lang_select_ch)
            slideButtons.btnMethod1.visibility = View.GONE
            slideButtons.tvMethod1.visibility = View.GONE
            slideButtons.viewLine2.visibility = View.GONE
            slideButtons.tvMethod2.visibility = View.GONE


            // Confirm is disabled at once so a repeated tap cannot start a second add or edit. It
            // is enabled again only by HIDE_DIALOG_LOADING. In add mode REGISTER_DATA may be null,
            // while CHANNEL_LIST is cast to a non-null list.
            btnSecond.setOnClickListener {
                setConfirmEnabled(false)
                if (mode == ChannelMode.addMode) {
                    showLoading(true)

                    // Get the selected channel list from Intent
                    val infoRegisterData = intent.getSerializableExtra("REGISTER_DATA") as RegisterFAData?
                    val selectChannelList = intent.getSerializableExtra("CHANNEL_LIST") as ArrayList<PlaybackSession>
                    viewModel.addDevice(selectChannelList, infoRegisterData)
                } else {
                    viewModel.editDevice()
                }
            }
            AppExtensionsKt.setTextColorRes(tvTitle, ViewUtils.getThemeColor(R.attr.color_disabled_no_channel, context))
            // Only the starting preview image; updateDeviceHeader replaces it, based on device
            // type and list emptiness, once loading finishes.
            ivPreview.setImageDrawable(ViewUtils.getThemeDrawable(
                if (viewModel.device.deviceType.name == DeviceType.NWC.name || viewModel.device.deviceType.name == DeviceType.MDC.name || viewModel.device.deviceType.name == DeviceType.ENCODER.name
                ) 106 else 104, context))
            // Select All
            btnFirst.setOnClickListener {
                // toggleSelectAll returns the new all-selected state, and confirm stays enabled
                // only while at least one channel is selected.
                val allSelected = viewModel.toggleSelectAll()
                btnFirst.isSelected = allSelected
                setConfirmEnabled(viewModel.selectedItems.size > 0)
            }

            // Same cancel result as onBackPressed.
            slideButtons.btnBack.setOnClickListener {
                val resultIntent = Intent()
                resultIntent.putExtra("FINISH_MODE", 2)
                setResult(Activity.RESULT_CANCELED, resultIntent)
                finish()
            }

        }


        if (mode == ChannelMode.addMode) {
            binding.tvTitle.text = viewModel.device.name
            val selectChannelList = intent.getSerializableExtra("CHANNEL_LIST") as ArrayList<PlaybackSession>
            viewModel.initAddDevices(device, selectChannelList)
        } else {
            // The loading shown in edit mode is hidden when INIT_EDIT_DONE arrives.
            showLoading(false)
            binding.tvTitle.text = viewModel.device.name
            viewModel.initEditDeviceList()
        }
    }

    private fun observeViewModel() {
        viewModel.toastLiveData.observe(this) { msg ->
            showToast(msg)
        }
        viewModel.activityEventLiveData.observe(this) { event ->
            when (event) {
                DialogEvent.SHOW_DIALOG_ADD_COMPLETE -> {
                    showDeviceAddDialog(viewModel.device)
                }

                DialogEvent.FINISH_ACTIVITY -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra("FINISH_MODE", 0)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }

                DialogEvent.HIDE_DIALOG_LOADING -> {
                    setConfirmEnabled(true)
                    hideLoading()
                }

                else -> {
                }
            }
        }
        // Both done states refresh select-all and the header, but only edit completion hides
        // loading.
        viewModel.initState.observe(this) { state ->
            when (state) {
                ChannelSelectViewModel.InitState.INIT_ADD_DONE -> {
                    updateSelectAllState()
                    updateDeviceHeader()
                }

                ChannelSelectViewModel.InitState.INIT_EDIT_DONE -> {
                    updateSelectAllState()
                    updateDeviceHeader()
                    hideLoading()
                }

                else -> {
                }
            }
        }
    }

    /**
     * A null channel list counts as empty. When it is empty, the select-all button and list are
     * hidden, the subtitle naming the device is shown, and the title takes the disabled colour.
     */
    private fun updateDeviceHeader() {
        val isEmpty = viewModel.channelItemsLiveData.value.orEmpty().isEmpty()
        binding.btnFirst.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.rvChannels.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvSubtitle.visibility = if(isEmpty) View.VISIBLE else View.GONE
        binding.tvSubtitle.text = String.format(context.getString(R.string.lang_unregister_camera), viewModel.device.name)
        AppExtensionsKt.setTextColorRes(binding.tvTitle, ViewUtils.getThemeColor(if(isEmpty) R.attr.color_disabled_no_channel else R.attr.t_000000, context))
        binding.ivPreview.setImageDrawable(
            ViewUtils.getThemeDrawable(
                if (viewModel.device.deviceType.name == DeviceType.NWC.name || viewModel.device.deviceType.name == DeviceType.MDC.name || viewModel.device.deviceType.name == DeviceType.ENCODER.name
                ) if(isEmpty) 106 else 105 else if(isEmpty) 104 else 103, context))
    }

    /**
     * For example, 5 items with 5 selected shows select-all as on. 0 items shows it off and
     * disables it.
     */
    private fun updateSelectAllState() {
        val totalCount = viewModel.channelItemsLiveData.value?.size ?: 0
        val selectedCount = viewModel.selectedItems.size
        val allSelected = totalCount > 0 && totalCount == selectedCount
        binding.btnFirst.isSelected = allSelected
        binding.btnFirst.isEnabled = totalCount > 0
    }

    /**
     * A disabled confirm button is dimmed to 60% opacity.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        binding.btnSecond.isEnabled = enabled
        binding.btnSecond.alpha = if (enabled) 1f else 0.6f
    }

    /**
     * Runs when a channel row is toggled. For example, 3 of 4 selected leaves select-all off and
     * confirm on, while 0 selected disables confirm.
     */
    override fun inject(item: ListItem.ChildChannelItem) {
        // 체크 표시
        viewModel.toggleChannel(item)
        val total = viewModel.channelItemsLiveData.value?.size ?: 0
        val selected = viewModel.selectedItems.size

        binding.btnFirst.isSelected = total == selected
        setConfirmEnabled(selected > 0)
    }

    /**
     * Each read goes through ViewModelProvider, which returns the same instance kept in this
     * activity's ViewModelStore.
     */
    val viewModel: ChannelSelectViewModel
        get() = ViewModelProvider(this)[ChannelSelectViewModel::class.java]

    override fun onPositive(dialog: PopupDialogFragment) {
        super.onPositive(dialog)
        // Positive on the add-complete dialog gives RESULT_OK, with FINISH_MODE 1 when started
        // with FROM_QR and 2 otherwise. Any dialog is dismissed afterwards.
        if (dialog.tag == this.addCompleteTag) {
            val fromQr = intent.getBooleanExtra("FROM_QR", false)
            val resultIntent = Intent()
            resultIntent.putExtra("FINISH_MODE", if (fromQr) 1 else 2)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        dialog.dismiss()
    }

    /**
     * Replaces the default back handling with a cancelled result carrying FINISH_MODE 2.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("FINISH_MODE", 2)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    override fun onNegative(dialog: PopupDialogFragment) {
        super.onNegative(dialog)
        // Negative on the add-complete dialog still gives RESULT_OK, with FINISH_MODE 0, the same
        // as FINISH_ACTIVITY.
        if (dialog.tag == this.addCompleteTag) {
            val resultIntent = Intent()
            resultIntent.putExtra("FINISH_MODE", 0)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        dialog.dismiss()
    }
}
