/*
 * Backs an edit screen that lists devices and numbered camera groups and lets the user reorder or
 * delete them. Two persisted order lists drive everything: devicePositionList holds top-level
 * entries, either a device timestamp as text or DeviceType.NWC's name plus a 1-based group number,
 * and cameraPositionList holds camera ids, where each run of 16 forms one group. refreshItemList
 * rebuilds itemList, itemHeaderList and itemCameraList from those lists and DeviceChannelRegistry.
 * moveItem and the delete methods change the lists and persist them through deviceRepository.
 * searchKeyword picks the mode: empty shows every header, while a group's header id shows only
 * that group with its cameras.
 */
package com.belnelia.viewmodel.edit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.viewmodel.common.BaseHeaderViewModel
import device.DeviceType
import device.dto.DeviceDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ListItem
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.device.DeviceChannelRegistry
import app.repository.local.DeviceRepository

class EditViewModel(
        context: Application,
        deviceRepository: DeviceRepository,
        cloudRestApiRepository: CloudPushApi
) : BaseHeaderViewModel(context, deviceRepository, cloudRestApiRepository) {

    enum class DeleteState {
        DELETE_DONE
    }

    /**
     * Empty means the top-level list; otherwise it holds the id of the opened group header, such
     * as NWC2.
     */
    private val searchKeyword = MutableLiveData("")
    private var devicePositionList: ArrayList<String> = ArrayList()
    /**
     * The camera at index i belongs to zero-based group i / 16.
     */
    private var cameraPositionList: ArrayList<String> = ArrayList()
    /**
     * Kept index-aligned with devicePositionList (top level) or cameraPositionList (search mode)
     * so moveItem can move both with one pair of indices.
     */
    private val itemHeaderList: ArrayList<HeaderDeviceItem> = ArrayList()
    private val itemCameraList: ArrayList<ChildChannelItem> = ArrayList()
    private val deleteState: MutableLiveData<DeleteState> = MutableLiveData()
    private val toastMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * Persists whichever list the current mode lets the user reorder.
     */
    private fun saveOrder() {
        if (!searchKeyword.getValue().isNullOrEmpty()) {
            deviceRepository.saveMyChannelIds(cameraPositionList)
        } else {
            deviceRepository.saveChannelOrder(devicePositionList)
        }
    }

    /**
     * postValue applies later on the main thread, so getValue may still return the old keyword
     * right after this call.
     */
    fun setHeaderSearchText(item: HeaderDeviceItem?) {
        if (item == null) {
            searchKeyword.postValue("")
        } else {
            searchKeyword.postValue(item.itemId)
        }
    }

    /**
     * group is zero-based, so group 1 covers camera positions 16 to 31.
     */
    fun deleteCameraGroup(group: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            val childList = ArrayList<String>()

            // each camera group covers 16 consecutive camera positions
            for ((i, id) in cameraPositionList.withIndex()) {
                if (i.toLong() in group * 16 until (group + 1) * 16) {
                    childList.add(id)
                }
            }

            // Each camera is deleted with silent set to true, so per-camera group renumbering and
            // UI posts are skipped; the method refreshes once at the end.
            childList.forEach {
                DeviceChannelRegistry.getDevice(it.toLong())?.deviceId?.let { id -> deleteDevice(id, true) }
            }

            var groupId = ""

            for ((i, data) in devicePositionList.withIndex()) {
                if (data.startsWith(DeviceType.NWC.name)) {
                    // Stored numbers are 1-based. With group 1, NWC3 gives id 2 and becomes NWC2,
                    // NWC2 gives id 1 and is marked for removal, and NWC1 is left as is.
                    val id = data.replace(DeviceType.NWC.name, "").toLong() - 1
                    if (id > group) {
                        devicePositionList[i] = DeviceType.NWC.name + id
                    } else if (id == group) {
                        groupId = data
                    }
                }
            }

            devicePositionList.remove(groupId)
            deviceRepository.saveChannelOrder(devicePositionList)
            refreshItemList()
            deleteState.postValue(DeleteState.DELETE_DONE)
        }
    }

    /**
     * Posts nothing if the device is unknown to the registry. A cloud-registered device (uid and
     * MAC present) must be updated in the cloud first, and a failure there stops the local delete.
     */
    suspend fun deleteDevice(deviceId: Long, silent: Boolean) {
        val deviceDto = DeviceChannelRegistry.getDevice(deviceId) ?: return

        if (!deviceDto.uid.isNullOrEmpty() && !deviceDto.macAddresses.isNullOrEmpty()) {
            try {
                cloudRestApiRepository.updateDevice(deviceDto)
            } catch (exception: Exception) {
                exception.printStackTrace()
                toastMessage.postValue(application.getString(R.string.lang_network_check_retry))
                deleteState.postValue(DeleteState.DELETE_DONE)
                return
            }
        }

        // Runs after the repository deletes the device. In-memory lists are only changed once the
        // registry has also dropped the device and its channels.
        val callbackSucceed: () -> Unit = {
            DeviceChannelRegistry.removeDeviceAndChannels(deviceId) {
                if (deviceDto.deviceType == DeviceType.NWC) {
                    // For a camera, deviceId is matched against channel ids to find the group
                    // child list that holds it.
                    val deviceInfo = itemList.values.find { childItems ->
                        childItems.any {
                            item -> item.channel.channelId == deviceId
                        }
                    }
                    deviceInfo?.remove(deviceInfo.find { it.channel.channelId == deviceId })

                    LOG.e("[POSITION CAM] before delete", cameraPositionList)
                    cameraPositionList.remove(deviceId.toString())
                    LOG.e("[POSITION CAM] after delete", cameraPositionList)

                    // A size that is a multiple of 16 means the last group just lost its only
                    // camera. For example, 33 cameras minus 1 leaves 32, so pageNumber is 3, NWC3
                    // is dropped, and NWC4 and above shift down. With 0 cameras left, pageNumber
                    // is 1.
                    val isFull = cameraPositionList.size % 16 == 0
                    val pageNumber = cameraPositionList.size / 16 + 1

                    if (isFull && !silent) {
                        var groupId = ""

                        for ((i, group) in devicePositionList.withIndex()) {
                            if (group.startsWith(DeviceType.NWC.name)) {
                                val groupNum = group.replace(DeviceType.NWC.name, "").toInt()
                                if (groupNum == pageNumber) {
                                    groupId = group
                                } else if (groupNum > pageNumber) {
                                    devicePositionList[i] = DeviceType.NWC.name + (groupNum - 1)
                                }
                            }
                        }

                        LOG.e("[POSITION DEVICE] before delete", devicePositionList)
                        devicePositionList.remove(groupId)
                        deviceRepository.saveChannelOrder(devicePositionList)
                        LOG.e("[POSITION DEVICE] after delete", devicePositionList)
                        // Clears the search because the opened group may be the one just removed.
                        setHeaderSearchText(null)
                    }
                } else {
                    // Top-level devices are keyed by their timestamp.
                    val headerInfo = itemList.keys.find { it.device.timestamp == deviceId }
                    headerInfo?.let { itemList.remove(it) }
                    headerInfo?.let { itemHeaderList.remove(it) }
                    devicePositionList.remove(deviceId.toString())
                }

                // Silent deletes leave posting to the caller.
                if (!silent) {
                    itemListLiveDataMutable.postValue(itemList)
                    deleteState.postValue(DeleteState.DELETE_DONE)
                }
            }
        }
        val callbackFailed: () -> Unit = {
            toastMessage.postValue(application.getString(R.string.lang_network_check_retry))
            deleteState.postValue(DeleteState.DELETE_DONE)
        }
        deviceRepository.deleteDevice(deviceId, callbackSucceed, callbackFailed)
    }

    fun getDeleteState() : LiveData<DeleteState> {
        return deleteState
    }

    fun getSearchKeyword() : LiveData<String> {
        return searchKeyword
    }
    fun getToastMessage() : LiveData<String> {
        return toastMessage
    }

    /**
     * In search mode, adapter position 0 is the group header, so positions are shifted by one. A
     * move from 3 to 1 becomes indices 2 and 0.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val searchText = searchKeyword.getValue()
        val isTextEmpty = searchText.isNullOrEmpty()
        val correctPositionOffset = if (!isTextEmpty) {
            1
        } else 0
        val correctFromPosition = fromPosition - correctPositionOffset
        val correctToPosition = toPosition - correctPositionOffset

        if (!isTextEmpty) {
            val itemFrom = itemCameraList[correctFromPosition]
            val text = cameraPositionList[correctFromPosition]

            // remove takes out the first equal value, and add then reinserts it at the target
            // index of the shortened list.
            cameraPositionList.remove(text)
            cameraPositionList.add(correctToPosition, text)

            itemCameraList.remove(itemFrom)
            itemCameraList.add(correctToPosition, itemFrom)
        } else {
            val itemFrom = itemHeaderList[correctFromPosition]
            val text = devicePositionList[correctFromPosition]

            devicePositionList.remove(text)
            devicePositionList.add(correctToPosition, text)

            itemHeaderList.remove(itemFrom)
            itemHeaderList.add(correctToPosition, itemFrom)
        }

        saveOrder()
    }

    /**
     * Rebuilds all three item collections from the stored order. Unlike moveItem, it posts the
     * result.
     */
    fun refreshItemList() {
        itemList.clear()
        itemHeaderList.clear()
        itemCameraList.clear()

        val deviceList = DeviceChannelRegistry.buildDeviceList()
        val channelList = DeviceChannelRegistry.buildChannelList()

        devicePositionList = deviceRepository.getMyChannelNames()
        cameraPositionList = deviceRepository.getDeviceNames()

        // Builds a synthetic NWC DeviceDto whose timestamp is the zero-based group index, and
        // registers an empty child list for it.
        fun createHeader(groupId: Long, headerId: String, headerName: String, isLevelZero: Boolean): HeaderDeviceItem {
            val device = DeviceDto(DeviceType.NWC.name, "", headerName, "").apply {
                timestamp = groupId
            }
            val header = headerFactory(headerId, device, -1, 0, isLevelZero, searchKeyword.getValue()?.isNotEmpty() == true, false)
            itemList[header] = ArrayList()
            return header
        }

        for (id in devicePositionList) {
            if (id.startsWith(DeviceType.NWC.name)) {
                // For example, NWC2 gives groupId 1, so its children are cameraPositionList
                // indices 16 to 31.
                val groupId = id.replace(DeviceType.NWC.name, "").toInt() - 1
                val groupChildren = cameraPositionList.filterIndexed { i, _ -> i in groupId * 16 until (groupId + 1) * 16 }
                val isSearchingResult = searchKeyword.getValue() == id

                // While searching, every group except the selected one is skipped.
                if (!isSearchingResult && searchKeyword.getValue()?.isEmpty() != true) continue

                // The label is the localized camera word plus the 1-based group number, padded to
                // two digits.
                val groupHeader = createHeader(groupId.toLong(), id, application.getString(R.string.lang_camera) + String.format(" %02d", groupId + 1), true)
                // Counts every id in the slice, even ones skipped below for lacking a registry
                // device or channel.
                groupHeader.channelCount = groupChildren.size
                itemHeaderList.add(groupHeader)

                // Children are only built in search mode; the top level shows group headers alone.
                if (isSearchingResult) {
                    for ((i, childId) in groupChildren.withIndex()) {
                        val deviceDto = DeviceChannelRegistry.getDevice(childId.toLong())
                        // A channel is matched by comparing its deviceId with the camera id as
                        // text.
                        val channelDto = channelList.find { it.deviceId.toString() == childId }

                        if (deviceDto != null && channelDto != null) {
                            val childItem = ListItem.ChildChannelItem(
                                i.toString(),
                                id,
                                deviceDto.deviceName,
                                channelDto,
                                "1",
                                false,
                                ListItem.ChildChannelItem.ConnectionState.CONNECTED,
                                0L
                            )

                            itemCameraList.add(childItem)
                            itemList[groupHeader]?.add(childItem)
                        }
                    }
                }
            } else if (searchKeyword.getValue()?.isEmpty() == true) {
                val deviceDto = deviceList.find { it.timestamp.toString() == id } ?: continue

                val headerDeviceItem = headerFactory(id, deviceDto, 0, 0, false, false, false)
                itemList[headerDeviceItem] = ArrayList()
                itemHeaderList.add(headerDeviceItem)
            }
        }

        itemListLiveDataMutable.postValue(itemList)
    }
}
