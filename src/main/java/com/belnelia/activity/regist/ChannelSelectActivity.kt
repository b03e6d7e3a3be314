/*
 * Lets the user choose which channels of a camera to keep, either while a new device is being
 * registered or when an existing one is edited. initLayoutAttributes picks the mode from the
 * DEVICE_ID extra. In create mode it fills the adapter from the channel list passed in the intent;
 * in edit mode it loads model data from the device and pairs it with the channels stored in Room.
 * Adapter callbacks keep the confirm and select-all controls in step with the selection. Confirm
 * either registers the device in the cloud and inserts the chosen channels, or inserts, renames
 * and deletes stored channels on an IO coroutine, then finishes with a code in the FINISH_MODE
 * extra.
 */
package com.belnelia.activity.regist

import a9.ChannelItem
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b9.CameraItem
import b9.Channel
import c8.BaseBindingActivity
import com.priveria.wisenetmobile.android.R
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import d8.ActionType
import d8.AnalyticsLogger
import d8.ChannelAdapterBase
import d9.ChannelModelData
import da.PlaybackViewModel
import h9.ModelCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o8.ChannelSelectAdapter
import org.koin.android.ext.android.inject
import t8.ConfirmDialog
import y8.ChannelOrderRepository
import y8.DeviceRepository
import z7.ChannelSelectBinding
import z8.ChannelDao
import z8.DeviceDao

class ChannelSelectActivity : BaseBindingActivity<ChannelSelectBinding, PlaybackViewModel>(R.layout.activity_channel_select),
    ChannelAdapterBase.OnItemListener,
    ChannelSelectAdapter.ChannelSelectAdapterListener {

    private lateinit var activityContext: Context
    /**
     * Set only in initLayoutAttributes; stays MODE_CREATE if that method returns early because no
     * device was found.
     */
    private var startMode: Int = LoadMode.MODE_CREATE
    private lateinit var device: CameraItem
    private lateinit var channelAdapter: ChannelSelectAdapter
    /**
     * Number of grid columns given to the GridLayoutManager.
     */
    private var spanCount: Int = 4
    /**
     * Channels passed to the adapter as the old list; in edit mode they are read from the channel
     * table, in create mode this is the same list instance as filteredChannels.
     */
    private var channelList: ArrayList<ChannelItem> = ArrayList()
    /**
     * Channels built from what the device reports (or from the intent in create mode), passed to
     * the adapter as the new list.
     */
    private var filteredChannels: ArrayList<ChannelItem> = ArrayList()
    /**
     * Filled only in create mode, from the CHANNEL_LIST extra; later used to insert the selected
     * channels.
     */
    private var deviceChannels: ArrayList<Channel> = ArrayList()

    private val apiService: ApiUserManageService by inject()

    /**
     * A selection enables the confirm button at full opacity; no selection disables it and dims it
     * to 0.6.
     */
    override fun onSelectedStateChanged(b: Boolean) {
        if (b) {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.alpha = 1f
        } else {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.alpha = 0.6f
        }
    }

    override fun initLayoutAttributes() {
        this.activityContext = this
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val intent: Intent = intent
        // -1 means no existing device id was passed, which selects create mode below.
        val deviceId1: Long = intent.getLongExtra(ActionType.DEVICE_ID.name, -1)

        val startModeTemp: Int
        if (deviceId1 != -1L) {
            val temp1: CameraItem? = DeviceRepository.getDevice(deviceId1)
            // With no stored device nothing below runs, so the adapter, listeners and texts are
            // never set up.
            if (temp1 == null) return
            device = temp1
            startModeTemp = LoadMode.MODE_EDIT
        } else {
            val temp2: CameraItem? = DeviceRepository.registeringDevice
            if (temp2 == null) return
            device = temp2
            // The registering device is taken once and cleared, so the repository no longer holds
            // it after this screen reads it.
            DeviceRepository.registeringDevice = null
            deviceChannels =
                intent.getSerializableExtra(ActionType.CHANNEL_LIST.name) as ArrayList<Channel>
            startModeTemp = LoadMode.MODE_CREATE
        }
        this.startMode = startModeTemp

        binding.toolbar.titleText.text = getString(R.string.lang_select_ch)
        binding.toolbar.wifiLayout.visibility = View.GONE
        val wifiImg = binding.toolbar.wifiIcon
        wifiImg.visibility = View.GONE

        val itemLayoutManager = GridLayoutManager(this, spanCount);

        channelAdapter = ChannelSelectAdapter(
            context = this,
            layoutManager = itemLayoutManager,
            channelSelectAdapterListener = this
        )
        binding.channelRecycler.adapter = channelAdapter
        itemLayoutManager.orientation = RecyclerView.VERTICAL
        binding.channelRecycler.layoutManager = itemLayoutManager

        // deviceId1 is captured as read, so in create mode the confirm handler receives -1.
        binding.confirmButton.setOnClickListener { onConfirmClick(getDeviceId = deviceId1, it) }
        binding.selectAllButton.setOnClickListener { onSelectAllClick(it) }
        binding.toolbar.backButton.setOnClickListener { onCancelClick(it) }

        if (startMode == LoadMode.MODE_CREATE) {
            binding.deviceNameText.text = device.deviceName
            loadChannelList()
        } else {
            // The progress shown here is hidden by editRefresh after the stored channels load, or
            // cancelled in onFailure.
            showProgress(false)
            binding.deviceNameText.text = device.deviceName
            device.loadModelData(
                isHttps = false,
                object : ModelCallback<ChannelModelData> {
                    override fun onFailure(error: WiseError?) {
                        val mgs = context.getString(R.string.lang_network_access_error)
                        showMessage(mgs)
                        cancelLoading()
                    }

                    override fun onSuccess(modelData: ChannelModelData) {
                        // Copies the name shown in the header, set from device.deviceName just
                        // above, back onto the device.
                        device.deviceName = binding.deviceNameText.text.toString()
                        editRefresh(modelData)
                        // Fire-and-forget write of the loaded https flag (stored as 1 or 0),
                        // firmware version and device type name; nothing is written when the
                        // device has no row.
                        CoroutineScope(Dispatchers.IO).launch {
                            val dao: DeviceDao = RoomDb.getInstance().deviceDao()
                            val entity = dao.findById(device.deviceId.toLong())
                            if (entity != null) {
                                entity.isHttps = if (device.isHttps) 1 else 0
                                entity.firmwareVersion = device.firmwareVersion
                                entity.deviceType = device.deviceType.name
                                RoomDb.getInstance().deviceDao().update(entity)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds one ChannelItem per channel from the intent, with the two middle fields left null,
     * and hands the same list to the adapter as both old and new data.
     */
    fun loadChannelList() {
        this.filteredChannels = ArrayList()
        for (tempchannal in deviceChannels) {
            filteredChannels.add(
                ChannelItem(
                    tempchannal.channelName,
                    null,
                    null,
                    tempchannal.channelNumber,
                    device.deviceId.toLong()
                )
            )
        }

        this.channelList = this.filteredChannels

        channelAdapter.setItems(channelList, filteredChannels)

        updateSelectAllButtons()
        updateButtons()

    }

    // called with the channel data loaded from the device
    fun editRefresh(modelData: ChannelModelData) {
        this.filteredChannels = ArrayList()


        // A non-zero realChannelCount overrides channelCount: with channelCount 8 and
        // realChannelCount 4, four items are built; with realChannelCount 0, eight are.
        // channelsName and channelNumbers must hold at least that many entries.
        var count = modelData.channelCount
        if (modelData.realChannelCount != 0) count = modelData.realChannelCount

        for (index in 0 until count) {
            filteredChannels.add(
                ChannelItem(
                    modelData.channelsName[index],
                    null,
                    null,
                    modelData.channelNumbers[index],
                    device.deviceId.toLong()
                )
            )
        }

        // Stored channels are read on IO and the adapter is filled on Main afterwards, while
        // updateButtons below runs at once and depends only on filteredChannels.
        CoroutineScope(Dispatchers.IO).launch {
            val dao: ChannelDao = RoomDb.getInstance().channelDao()
            channelList = dao.findAllByDevice(device.deviceId.toLong()) as ArrayList<ChannelItem>
            launch(Dispatchers.Main) {
                channelAdapter.setItems(
                    oldDataArrayList = channelList,
                    newDataArrayList = filteredChannels
                )
                updateSelectAllButtons()
                hideProgress()
            }
        }
        updateButtons()
    }

    /**
     * Same result as onBackPressed: FINISH_MODE 2 with RESULT_CANCELED.
     */
    private fun onCancelClick(view: View) {
        val intent = Intent()
        intent.putExtra(ActionType.FINISH_MODE.name, 2)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * After toggling, the select-all check is marked only when the number of items in section 0
     * equals the number selected.
     */
    private fun onSelectAllClick(v: View) {
        channelAdapter.toggleAll()

        val arrayMap = channelAdapter.getSectionItems()

        val rCount: Int
        val rList = (arrayMap.get(0) as ArrayList<*>?)
        rCount = rList?.size ?: 0
        val rMax: Int = channelAdapter.getSelectedList().size
        binding.selectAllCheck.isSelected = (rCount == rMax)

    }

    private fun onConfirmClick(getDeviceId: Long, v: View) {
        // The selection is captured here, before any coroutine starts, so later taps do not change
        // what gets saved.
        val selList = channelAdapter.getSelectedList()

        val fromMemoryList = channelAdapter.getSectionItems()[0] as ArrayList<ChannelItem>?
        val scope = CoroutineScope(Dispatchers.IO)

        if (startMode == LoadMode.MODE_CREATE) {
            // Create mode: the device is registered in the cloud first, and only on success are
            // the channels inserted and the device completed.
            scope.launch {
                ChannelOrderRepository.registerToCloud(
                    apiService = apiService,
                    item = device,
                    onChannelLoaded = {
                        activityFinishDummy(selList, fromMemoryList)
                    },
                    onError = {
                        showRegistError()
                    }
                )
            }
        } else {
            scope.launch {
                // add newly selected channels, rename edited ones and remove unselected ones
                for (item in channelList + filteredChannels) {
                    // A channel with no key is saved with the key "-1".
                    val channelKey = item.channelKey ?: "-1"
                    // Selected but not yet stored: insert the row, build a Channel carrying the
                    // new row id, save its thumbnail path and add it to the device.
                    if (selList.contains(item.channelNumber!!)) {
                        if (!DeviceRepository.hasChannel(getDeviceId, item.channelNumber!!)) {
                            val newId = RoomDb.getInstance().channelDao().insert(item)
                            val ch = Channel.Builder()
                                .id(newId)
                                .channelNumber(item.channelNumber!!)
                                .channelKey(channelKey)
                                .channelName(item.channelName)
                                .deviceId(device.deviceId)
                                .checked(false)
                                .build()
                            RoomDb.getInstance().channelDao().updateThumbnailPath(newId, ch.thumbnailFilePath)
                            device.addChannel(ch)
                        } else if (DeviceRepository.isChannelNameChanged(getDeviceId, item.channelNumber!!, item.channelName)) {
                            val saved = RoomDb.getInstance().channelDao().findChannel(getDeviceId, item.channelNumber!!)
                            if (saved != null) {
                                saved.channelName = item.channelName
                                RoomDb.getInstance().channelDao().update(saved)
                                for (entry in device.channelList) {
                                    if (entry.key == saved.id) {
                                        entry.value.channelName = item.channelName
                                        DeviceRepository.updateDevice(device)
                                        break
                                    }
                                }
                            }
                        }
                    } else if (DeviceRepository.hasChannel(getDeviceId, item.channelNumber!!)) {
                        val saved = RoomDb.getInstance().channelDao().findChannel(device.deviceId.toLong(), item.channelNumber!!)
                        if (saved != null) {
                            val ch = Channel.Builder()
                                .id(saved.id)
                                .channelNumber(item.channelNumber!!)
                                .channelKey(channelKey)
                                .channelName(item.channelName)
                                .deviceId(device.deviceId)
                                .checked(false)
                                .build()
                            ChannelOrderRepository.deleteChannel(device, ch)
                            device.removeChannel(ch)
                        }
                    }
                }
                if (AnalyticsLogger.isEnabled()) {
                    // Logs the selected count against the number of stored channels read when
                    // editing started.
                    AnalyticsLogger.logChannelEdit(device.deviceModel, selList.size, channelList.size)
                }
                // Finishing touches the UI, so it is switched to Main after all database work
                // above has completed.
                launch(Dispatchers.Main) {
                    val intent = Intent()
                    intent.putExtra(ActionType.FINISH_MODE.name, 0)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

    }

    private fun showRegistError() = showMessage("Cloud Regist Error")

    /**
     * Logs the addition, then inserts only the intent channels whose numbers were selected,
     * blocking the calling thread until the IO work ends, and finally updates the channel order
     * and completes registration.
     */
    private fun activityFinishDummy(selList: Collection<Any?>, fromMemoryList: ArrayList<ChannelItem>?) {
        if (AnalyticsLogger.isEnabled()) {
            AnalyticsLogger.logDeviceAdd(
                device_model = device.deviceModel,
                device_type = device.deviceType.name.toLowerCase(),
                ch_count = selList.size
            )
        }

        // When the adapter has no section 0 list, no channels are inserted but the device is still
        // registered.
        if (fromMemoryList != null) {
            runBlocking(Dispatchers.IO) {
                for (ch in deviceChannels) {
                    if (selList.contains(ch.channelNumber)) {
                        val id = ChannelOrderRepository.insertChannel(device, ch)
                        ch.id = id
                        ch.deviceId = device.deviceId
                        ch.device = device
                        device.addChannel(ch)
                    }
                }
            }
        }

        LOG.d("ADD COMPLETE")
        ChannelOrderRepository.updateChannelOrder(device, null)
        onDeviceRegistered(device)
    }

    /**
     * Only the exit dialog finishes the screen, with FINISH_MODE 0; any dialog is dismissed.
     */
    override fun onDialogPositiveClick(dialog: ConfirmDialog) {
        super.onDialogPositiveClick(dialog)
        if (dialog.tag == exitDialogTag()) {
            val intent = Intent()
            intent.putExtra(ActionType.FINISH_MODE.name, 0)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog.dismiss()
    }

    override fun onDialogNegativeClick(dialog: ConfirmDialog) {
        super.onDialogNegativeClick(dialog)
        if (dialog.tag == exitDialogTag()) {
            val fromQr = intent.getBooleanExtra(ActionType.FROM_QR.name, false)
            val intent = Intent()
            // Declining the exit dialog reports 1 when the screen was reached from a QR scan and 2
            // otherwise, both with RESULT_OK.
            val result = if (fromQr) 1 else 2
            intent.putExtra(ActionType.FINISH_MODE.name, result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog.dismiss()
    }

    /**
     * Back press cancels without saving, reporting FINISH_MODE 2.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(ActionType.FINISH_MODE.name, 2)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * These adapter callbacks need no handling on this screen.
     */
    override fun onItemSelected(i: Int) {}

    override fun onViewHolderBound(holder: RecyclerView.ViewHolder) {
    }

    override fun onChannelsUpdated(obj: ArrayList<ChannelItem>, remainingChannel: Long) {
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
    }

    /**
     * Recomputes the select-all check on each toggle; unlike updateSelectAllButtons it also marks
     * it when both counts are 0.
     */
    override fun onItemCheckedChanged(
        obj: Any,
        isAll: Boolean,
        isTotalChannel: Boolean
    ) {
        val arrayMap = channelAdapter.getSectionItems()
        val rCount: Int
        val rList = (arrayMap.get(0) as ArrayList<*>?)
        rCount = rList?.size ?: 0
        val rMax: Int = channelAdapter.getSelectedList().size
        binding.selectAllCheck.isSelected = (rCount == rMax)
    }

    /**
     * Example: 5 items with 5 selected marks the check; 0 items with 0 selected leaves it unmarked
     * and disables the select-all button.
     */
    fun updateSelectAllButtons() {
        val arrayMap = channelAdapter.getSectionItems()

        val rCount: Int = (arrayMap.get(0) as ArrayList<*>?)?.size ?: 0
        val rMax: Int = channelAdapter.getSelectedList().size

        binding.selectAllCheck.isSelected = rCount == rMax && rCount != 0
        binding.selectAllButton.isEnabled = rCount > 0
    }

    /**
     * With no channels the grid is hidden and a message naming the device is shown instead;
     * otherwise the grid is shown and select-all enabled.
     */
    private fun updateButtons() {
        if (this.filteredChannels.size < 1) {
            binding.selectAllButton.isEnabled = false
            binding.channelRecycler.visibility = View.GONE // channel view
            binding.emptyMessageText.visibility = View.VISIBLE // msg none
            var formatString = context.getString(R.string.lang_unregister_camera)
            binding.emptyMessageText.text = String.format(formatString, device.deviceName)
        } else {
            binding.selectAllButton.isEnabled = true
            binding.channelRecycler.visibility = View.VISIBLE
            binding.emptyMessageText.visibility = View.GONE
        }
    }

    /**
     * Start modes held in startMode: 0 registers a new device, 1 edits a stored one.
     */
    object LoadMode {
        val MODE_CREATE: Int = 0
        val MODE_EDIT: Int = 1
    }
}
