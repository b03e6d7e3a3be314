/*
 * On a successful DDNS alive check, switches the matching player's device to DDNS, clears its
 * audio-out profile and saves that choice in the database.
 */
package com.belnelia.activity.play

import androidx.lifecycle.viewModelScope
import app.net.ResponseHandler
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import device.ConnectionType
import kotlinx.coroutines.launch

class DdnsAliveCheckCallback(private val model: PlayViewModel) : ResponseHandler<Any>() {
    override fun onItem(objects: Any) {
        LOG.e("===> PLAY ddnsAliveCheck True")
        model.viewModelScope.launch {
            (objects as Long).also { channelId ->
                model.playerList.filter { it.channel?.channelId == channelId }.map {
                    it.channel?.device
                }.last()?.let {
                    it.connectionType = ConnectionType.DDNS
                    it.audioOutProfile = null
                    RoomDb.database().profileDao().updateSelected(channelId, ConnectionType.DDNS.name)
                }
            }
        }
    }
}
