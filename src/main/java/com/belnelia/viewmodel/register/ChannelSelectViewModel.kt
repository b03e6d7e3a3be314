package com.belnelia.viewmodel.register

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.device.DeviceChannelRegistry
import app.model.ListItem
import app.model.RegisterFAData
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.repository.local.DeviceRepository
import com.belnelia.activity.register.manual.ChannelSelectActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.priveria.wisenetmobile.android.R
import device.dto.Channel
import info.DeviceDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel

/**
 * Channel choice of ChannelSelectActivity. In add mode the channels are the ones the manual
 * search read from the device being registered, all selected at first; confirming stores the
 * device with the selected ones. In edit mode the channels are read from the stored device again,
 * the stored ones selected; confirming adds, renames and removes channels to match.
 */
class ChannelSelectViewModel(
    private val application: Application,
    private val deviceRepository: DeviceRepository
) : BaseViewModel() {

    enum class InitState {
        INIT_ADD_DONE,
        INIT_EDIT_DONE
    }

    private lateinit var currentDevice: DeviceSession
    val device: DeviceSession get() = currentDevice

    private val _toastLiveData = MutableLiveData<String>()
    val toastLiveData: LiveData<String> get() = _toastLiveData

    private val _activityEventLiveData = MutableLiveData<ChannelSelectActivity.DialogEvent>()
    val activityEventLiveData: LiveData<ChannelSelectActivity.DialogEvent> get() = _activityEventLiveData

    private val _initState = MutableLiveData<InitState>()
    val initState: LiveData<InitState> get() = _initState

    private val _channelItemsLiveData = MutableLiveData<List<ListItem.ChildChannelItem>>()
    val channelItemsLiveData: LiveData<List<ListItem.ChildChannelItem>> get() = _channelItemsLiveData

    /** The rows currently selected, in list order. */
    val selectedItems: List<ListItem.ChildChannelItem>
        get() = _channelItemsLiveData.value.orEmpty().filter { it.isSelected }

    fun setDevice(device: DeviceSession) {
        currentDevice = device
    }

    private fun channelItem(name: String, number: Int, selected: Boolean) = ListItem.ChildChannelItem(
        number.toString(),
        device.deviceId.toString(),
        name,
        Channel(name, null, null, number, device.deviceId),
        number.toString(),
        selected,
        ListItem.ChildChannelItem.ConnectionState.GENERAL,
        0L
    )

    /** Add mode: every channel read from the device, all selected. */
    fun initAddDevices(device: DeviceSession, channels: ArrayList<PlaybackSession>) {
        currentDevice = device
        _channelItemsLiveData.value = channels.map { channelItem(it.channelName ?: "", it.channelNumber, true) }
        _initState.value = InitState.INIT_ADD_DONE
    }

    /**
     * Edit mode: the device is asked for its channels again; the ones already stored for it are
     * selected. A failed request shows the network error and ends the loading.
     */
    fun initEditDeviceList() {
        device.probeConnectionInfo(false, object : ResponseHandler<DeviceDetail>() {
            override fun onItem(modelData: DeviceDetail) {
                val stored = device.getChannels().map { it.channelNumber }.toSet()
                val items = modelData.channels.mapIndexed { index, number ->
                    channelItem(modelData.channelNames.getOrNull(index) ?: "", number, number in stored)
                }
                CoroutineScope(Dispatchers.IO).launch {
                    // The stored row takes the type, model and firmware the device reported.
                    deviceRepository.updateDevice(device) {}
                }
                CoroutineScope(Dispatchers.Main).launch {
                    _channelItemsLiveData.value = items
                    _initState.value = InitState.INIT_EDIT_DONE
                }
            }

            override fun onError(error: WiseError) {
                LOG.e("API Error!!!! ", error.code, error.description)
                CoroutineScope(Dispatchers.Main).launch {
                    _toastLiveData.value = application.getString(R.string.lang_network_access_error)
                    _activityEventLiveData.value = ChannelSelectActivity.DialogEvent.HIDE_DIALOG_LOADING
                }
            }
        })
    }

    /** A tap on a row: its selection flips. */
    fun toggleChannel(item: ListItem.ChildChannelItem) {
        _channelItemsLiveData.value = _channelItemsLiveData.value.orEmpty().map {
            if (it == item) it.copyWith(
                it.itemId, it.headerId, it.channelName, it.channel, it.channelNum, !it.isSelected,
                it.connectionState, 0L
            ) else it
        }
    }

    /**
     * Selects every row, or clears them all when every row is already selected. Returns whether
     * all rows are selected afterwards.
     */
    fun toggleSelectAll(): Boolean {
        val items = _channelItemsLiveData.value.orEmpty()
        val select = items.any { !it.isSelected }
        _channelItemsLiveData.value = items.map {
            it.copyWith(it.itemId, it.headerId, it.channelName, it.channel, it.channelNum, select, it.connectionState, 0L)
        }
        return select && items.isNotEmpty()
    }

    /**
     * Add mode: stores the device with the selected channels of the list the manual search read.
     * registerData, when given, is reported with the selected count.
     */
    fun addDevice(channels: ArrayList<PlaybackSession>, registerData: RegisterFAData?) {
        val selectedNumbers = selectedItems.map { it.channelNum }.toSet()
        val selectedChannels = ArrayList(channels.filter { it.channelNumber.toString() in selectedNumbers })
        CoroutineScope(Dispatchers.IO).launch {
            deviceRepository.addDeviceWithAllChannel(device, selectedChannels, {
                val reporter = AnalyticsLogger.reporter
                if (registerData != null && reporter.isEnabled()) {
                    reporter.reportRegisterDevice(
                        device.model,
                        registerData.connectType,
                        registerData.channelCount,
                        registerData.connectedChCount,
                        selectedChannels.size,
                        registerData.deviceType,
                        registerData.registerType,
                        registerData.registerTime
                    )
                }
                launch {
                    deviceRepository.updateDevice(device) {}
                }
                launch(Dispatchers.Main) {
                    _activityEventLiveData.value = ChannelSelectActivity.DialogEvent.SHOW_DIALOG_ADD_COMPLETE
                }
            }) {
                launch(Dispatchers.Main) {
                    _toastLiveData.value = "fail register server"
                    _activityEventLiveData.value = ChannelSelectActivity.DialogEvent.HIDE_DIALOG_LOADING
                }
            }
        }
    }

    /**
     * Edit mode: newly selected channels are added, stored ones the device now names differently
     * are renamed, and stored ones no longer selected are removed. Then the screen finishes.
     */
    fun editDevice() {
        val items = _channelItemsLiveData.value.orEmpty()
        val storedCount = device.getChannels().size
        CoroutineScope(Dispatchers.IO).launch {
            for (item in items) {
                val number = item.channel.channelNo ?: continue
                val stored = device.getChannelByNumber(number)
                if (item.isSelected) {
                    if (stored == null) {
                        val channel = PlaybackSession.Builder()
                            .setName(item.channelName)
                            .setStreamType(number)
                            .build()
                        deviceRepository.addChannel(device, channel)
                        channel.deviceId = device.deviceId
                        device.addChannel(channel)
                        DeviceChannelRegistry.addChannel(channel)
                    } else if (stored.channelName != item.channelName) {
                        val bookmarks = RoomDb.getInstance().bookmarkRepository()
                        bookmarks.getBookmark(device.deviceId, number)?.let { saved ->
                            val renamed = Channel(item.channelName, saved.profileNo, saved.thumbnailPath, number, device.deviceId)
                            renamed.channelId = saved.channelId
                            bookmarks.updateBookmark(renamed)
                        }
                        stored.setChannelName(item.channelName)
                        DeviceChannelRegistry.updateDevice(device)
                    }
                } else if (stored != null) {
                    deviceRepository.deleteChannel(device, stored)
                    device.removeChannel(stored)
                }
            }
            val reporter = AnalyticsLogger.reporter
            if (reporter.isEnabled()) {
                reporter.reportUpdateChannelCount(device.model, items.count { it.isSelected }, storedCount)
            }
            withContext(Dispatchers.Main) {
                _activityEventLiveData.value = ChannelSelectActivity.DialogEvent.FINISH_ACTIVITY
            }
        }
    }
}
