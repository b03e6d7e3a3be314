/*
 * Drives a screen for creating or editing a named group of camera channels, choosing from
 * registered devices shown under per-device headers. initMyChannelInfo loads an existing group
 * into selectedItems, and refreshChannelList then rebuilds the header-to-channel lists from
 * DeviceChannelRegistry and the repository, marking and numbering the channels already chosen.
 * toggleChannel keeps searchedChannelList and myChannelItems in step as the user picks or drops
 * channels, and numbers picks in the order made. addMyChannel or updateMyChannel then saves a copy
 * of myChannelItems on the IO dispatcher, and results reach the UI through the events, messages
 * and item-list LiveData.
 */
package com.belnelia.viewmodel.edit

import app.analytics.AnalyticsLogger
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import com.priveria.wisenetmobile.android.R
import com.belnelia.viewmodel.common.BaseHeaderViewModel
import device.DeviceType
import device.dto.Channel
import device.dto.DeviceDto
import device.dto.MyChannelDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.device.DeviceChannelRegistry
import app.repository.local.DeviceRepository

class MyChannelEditViewModel(
    context: Application,
    deviceRepository: DeviceRepository,
    cloudRestApiRepository: CloudPushApi
) : BaseHeaderViewModel(context, deviceRepository, cloudRestApiRepository) {
    /**
     * Private mutable holders sit behind read-only LiveData, so only this class can post values;
     * postValue is used because saves finish off the main thread.
     */
    private val mutableEvents = MutableLiveData<MyChannelEvent>()
    private val mutableMessages = MutableLiveData<String>()

    val events: LiveData<MyChannelEvent> get() = mutableEvents
    val messages: LiveData<String> get() = mutableMessages


    enum class MyChannelEvent {
        ADD_MY_CHANNEL_DONE,
        MY_CHANNEL_INIT_DONE
    }

    /**
     * Holds the group loaded by initMyChannelInfo; it stays null when creating a new group, and
     * updateMyChannel then does nothing.
     */
    var myChannelEditor: MyChannelDto? = null
        private set

    /**
     * Channels of the group as loaded from storage; refreshChannelList uses their order to number
     * the initial selection.
     */
    private val selectedItems = ArrayList<Channel>()
    /**
     * Channel objects currently chosen, kept parallel to searchedChannelList; this is what is
     * saved.
     */
    private val myChannelItems = ArrayList<Channel>()

    /**
     * When nothing is selected, only the "Add" message is posted and nothing is saved.
     */
    fun addMyChannel(layoutName: String) {
        if (searchedChannelList.isNotEmpty()) {

            // 그룹 데이터 추가
            val channels = ArrayList(myChannelItems)
            CoroutineScope(Dispatchers.IO).launch {
                deviceRepository.addMyChannel(layoutName, channels) {
                    if (AnalyticsLogger.reporter.isEnabled()) {

                        // For example, three channels with deviceIds 5, 5 and 7 report 2 devices
                        // and 3 channels.
                        val distinctDeviceCount = channels.map { it.deviceId }.distinct().size
                        val totalChannelCount = channels.size

                        AnalyticsLogger.reporter.reportRegisterMyChannel(distinctDeviceCount, totalChannelCount)
                    }
                    // Posted inside the repository callback, so observers hear of completion only
                    // after the save and any analytics report.
                    mutableEvents.postValue(MyChannelEvent.ADD_MY_CHANNEL_DONE)
                }
            }
        } else {
            mutableMessages.postValue("Add")
        }
    }

    /**
     * Must finish before refreshChannelList for the stored channels to show as selected; each call
     * appends to selectedItems.
     */
    suspend fun initMyChannelInfo(groupId: Long) {
        //    그룹명, 그룹안에 채널
        myChannelEditor = deviceRepository.getMyChannelById(groupId)
        selectedItems.addAll(deviceRepository.getMyChannelList(groupId))
        mutableEvents.postValue(MyChannelEvent.MY_CHANNEL_INIT_DONE)

    }


    /**
     * Clears every list first, so a rebuild starts only from the registry, the repository and
     * selectedItems.
     */
    fun refreshChannelList() {
        itemList.clear()
        headerChannelMap.clear()
        searchedChannelList.clear()
        myChannelItems.clear()

        val deviceList = DeviceChannelRegistry.buildDeviceList()
        val channelList = DeviceChannelRegistry.buildChannelList()


        val deviceUids: List<String> = deviceRepository.getMyChannelNames()
        deviceRepository.getDeviceNames()

        deviceUids.forEach { deviceUID ->
            if (deviceUID.startsWith(DeviceType.NWC.name)) {
                // A name such as "NWC2" gives rollCount 2, which selects device names 16 to 31
                // (startIdx 16, endIdx 32), up to 16 cameras per header.
                val rollCount = deviceUID.replace(DeviceType.NWC.name, "").toInt()
                val maxChannel = 16
                val startIdx = (rollCount - 1) * maxChannel
                val endIdx = rollCount * maxChannel

                val camera = deviceRepository.getDeviceNames().filterIndexed { idx, _ -> idx in startIdx until endIdx }

                var isAllSelected = true
                var header: HeaderDeviceItem? = null
                camera.forEachIndexed { cameraIndex, cameraId ->
                    if (cameraIndex == 0) {
                        // The header is created lazily with the first camera, labelled with the
                        // camera string and a two-digit roll number such as " 02".
                        header = headerFactory(deviceUID, DeviceDto(DeviceType.NWC.name, "", application.getString(R.string.lang_camera) + String.format(" %02d", rollCount), ""), -1, 0, true, false, false)
                            .also { itemList[it] = ArrayList() }
                        header?.channelCount = camera.size
                    }

                    val cameraInfo = DeviceChannelRegistry.getDevice(cameraId.toLong())
                    val channel = channelList.find { it.deviceId.toString() == cameraId }
                    if (cameraInfo != null && channel != null) {
                        val isSelected = selectedItems.contains(channel)
                        // The number is the channel's position in selectedItems plus one, so the
                        // first stored channel shows "1" and an unselected one shows "0".
                        val item = ChildChannelItem(cameraInfo.toString(), deviceUID, cameraInfo.deviceName, channel, (selectedItems.indexOf(channel) + 1).toString(), isSelected, ChildChannelItem.ConnectionState.CONNECTED, 0L)
                        itemList[header]?.add(item)
                        if (isSelected) {
                            searchedChannelList.add(item)
                            myChannelItems.add(channel)
                        } else {
                            isAllSelected = false
                        }
                    }
                    // Reassigned on every camera, so it ends true only if no matched camera was
                    // unselected.
                    header?.isAllSelected = isAllSelected
                }
            } else {
                // Other entries are matched to a device by its timestamp, which also links the
                // device to its channels.
                val prevDeviceMap = deviceList.find { it.timestamp.toString() == deviceUID }
                if (prevDeviceMap != null) {
                    val channelListLocal = channelList.filter { it.deviceId == prevDeviceMap.timestamp }.sortedBy { it.channelId }

                    val header = headerFactory(
                        deviceUID,
                        prevDeviceMap,
                        0,
                        0, true, false, false
                    )
                    itemList[header] = ArrayList()

                    var isAllSelected = true
                    channelListLocal.forEachIndexed { channelIndex, channelInfo ->
                        if (DeviceChannelRegistry.getDevice(channelInfo.deviceId) != null) {
                            val isSelected = selectedItems.contains(channelInfo)
                            val item = ChildChannelItem(channelIndex.toString(), deviceUID, channelInfo.name, channelInfo, (selectedItems.indexOf(channelInfo) + 1).toString(), isSelected, ChildChannelItem.ConnectionState.CONNECTED, 0L)
                            itemList[header]?.add(item)
                            if (isSelected) {
                                searchedChannelList.add(item)
                                myChannelItems.add(channelInfo)
                            } else {
                                isAllSelected = false
                            }
                        }
                    }
                    header.channelCount = channelListLocal.size
                    // A header with no channels is never shown as all selected.
                    header.isAllSelected = isAllSelected && header.channelCount > 0
                }
            }
        }

        if (searchedChannelList.size > 1) {
            // Orders the selection by its shown number so later renumbering in toggleChannel works
            // by list position.
            searchedChannelList.sortBy { it.channelNum.toInt() }
        }

        // Lists are copied but hold the same item objects as itemList, so changes made through
        // headerChannelMap show in itemList.
        val headerMap = LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>()
        for ((header, channels) in itemList) {
            headerMap[header] = channels.toMutableList() as ArrayList<ChildChannelItem>
        }
        headerChannelMap = headerMap
        syncItemListWithHeaders()
        itemListLiveDataMutable.postValue(itemList)
    }

    /**
     * Renames the loaded group in place and saves the current selection; unlike addMyChannel it
     * posts no event.
     */
    fun updateMyChannel(myChannelName: String) {
        if (searchedChannelList.isNotEmpty()) {
            myChannelEditor?.name = myChannelName
            val channels = ArrayList(myChannelItems)
            CoroutineScope(Dispatchers.IO).launch {
                myChannelEditor?.let { deviceRepository.updateMyChannel(it, channels) }
            }
        }
    }

    override fun toggleChannel(channel: ChildChannelItem?) {
        val header =
            headerChannelMap.keys.find { it.itemId == channel?.headerId } ?: headerChannelMap.keys.find { it.device.deviceType == DeviceType.NWC.name }
        header?.let { headerInfo ->
            headerChannelMap[headerInfo]?.find { it == channel }?.let { foundChannel ->
                foundChannel.isSelected = !foundChannel.isSelected
                if (foundChannel.isSelected) {
                    searchedChannelList.add(foundChannel)
                    myChannelItems.add(foundChannel.channel)
                    // A new pick gets the next number, so the third chosen channel shows "3".
                    foundChannel.channelNum = searchedChannelList.size.toString()
                } else {
                    // Renumber the selections that follow the removed one
                    for (i in searchedChannelList.indexOf(foundChannel) + 1 until searchedChannelList.size) {
                        // For example, dropping "2" from picks numbered 1, 2, 3 turns the last one
                        // into "2".
                        searchedChannelList[i].channelNum = (searchedChannelList[i].channelNum.toInt() - 1).toString()
                    }
                    searchedChannelList.remove(foundChannel)
                    myChannelItems.remove(foundChannel.channel)
                }

                // Recomputed from all of the header's items after each toggle.
                headerInfo.isAllSelected = headerChannelMap[headerInfo]?.all { it.isSelected } ?: false
                itemListLiveDataMutable.postValue(itemList)

            }
        }
    }
}
