/*
 * Keeps an editable list of channels and a list of device ids kept index-aligned with it, both
 * guarded by locking on itemList. refreshList loads both from DeviceRepository on an IO coroutine.
 * moveItem reorders both lists and saves the ids. deleteMyChannel asks the repository to delete a
 * channel and drops its entries in the callback. Observers only ever receive copies of itemList.
 */
package com.belnelia.viewmodel.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.MyChannelItem
import app.repository.local.DeviceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class MyChannelListEditViewModel(
    val deviceRepository: DeviceRepository,
) : BaseViewModel() {

    /**
     * Holds the saved order; index i belongs to itemList[i], so every change removes or inserts at
     * the same index in both lists.
     */
    private var myChannelPositionList = arrayListOf<Long>()
    private val itemList = arrayListOf<MyChannelItem>()
    private val mutableChannelList = MutableLiveData<ArrayList<MyChannelItem>>()
    val channelListLiveData: LiveData<ArrayList<MyChannelItem>> get() = mutableChannelList

    private fun saveOrder() {
        deviceRepository.saveMyDeviceIds(myChannelPositionList)
    }

    fun deleteMyChannel(target: MyChannelItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // Matching is by channelId, so a target from an older posted copy still finds the
            // current item.
            val selectedChannel = synchronized(itemList) {
                itemList.firstOrNull { it.channelId == target.channelId }
            }
            selectedChannel?.let {
                val myChannelDTO = deviceRepository.getMyChannelById(selectedChannel.channelId)
                myChannelDTO?.let {
                    // Drop the channel from the local list once the repository has deleted it
                    deviceRepository.deleteMyChannel(it) {
                        synchronized(itemList) {
                            // The index is looked up again inside the lock because a refresh may
                            // have replaced the list while the delete ran.
                            val index = itemList.indexOf(selectedChannel)
                            if (index >= 0) {
                                itemList.removeAt(index)
                                myChannelPositionList.removeAt(index)
                            }
                            // postValue is used because this runs on an IO thread. A copy of the
                            // list is posted each time.
                            mutableChannelList.postValue(ArrayList(itemList))
                        }
                    }
                }
            }

        }
    }

    /**
     * Called on the caller's thread; both indexes are positions in itemList. Example: [A,B,C] with
     * fromIndex 0 and toIndex 2 removes A to give [B,C], then inserts at 2 to give [B,C,A]. The
     * ids move the same way before saveOrder persists them.
     */
    fun moveItem(fromIndex: Int, toIndex: Int) = synchronized(itemList) {
        val fromItem = itemList[fromIndex]
        val fromPosition = myChannelPositionList[fromIndex]
        myChannelPositionList.remove(fromPosition)
        myChannelPositionList.add(toIndex, fromPosition)
        itemList.remove(fromItem)
        itemList.add(toIndex, fromItem)
        saveOrder()
    }

    fun refreshList() {
        CoroutineScope(Dispatchers.IO).launch {
            val list = deviceRepository.getAllMyChannelMap()

            val positions = deviceRepository.getMyDeviceIds()
            val items = arrayListOf<MyChannelItem>()
            // Only the map keys are used; a null name throws here and no list is posted.
            list.forEach { (myChannelDTO, _) ->
                items.add(
                    MyChannelItem(
                        myChannelDTO.channelId,
                        myChannelDTO.name!!
                    )
                )
            }

            // The list is emptied and filled again in one step once the background load is done.
            synchronized(itemList) {
                // The id list is replaced as a whole rather than copied into, so it comes straight
                // from the repository.
                myChannelPositionList = positions
                itemList.clear()
                itemList.addAll(items)
                mutableChannelList.postValue(ArrayList(itemList))
            }
        }
    }
}
