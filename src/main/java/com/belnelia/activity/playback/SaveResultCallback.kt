/*
 * Saves the channel list as a named layout when a dialog is confirmed. onOkClick treats the result
 * as the layout name and saves it on an IO coroutine through ChannelOrderRepository, whose
 * completion lambda shows a formatted confirmation.
 */
package com.belnelia.activity.playback

import com.priveria.wisenetmobile.android.R
import device.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.ResultCallback
import repository.ChannelOrderRepository
import util.DateUtil2
import java.util.concurrent.CopyOnWriteArrayList

class SaveResultCallback(val list: CopyOnWriteArrayList<Channel>, private val activity: PlaybackActivity): ResultCallback {
    override fun onOkClick(result: Any) {
        CoroutineScope(Dispatchers.IO).launch {
            // A result that is not a String throws ClassCastException inside the coroutine.
            ChannelOrderRepository.saveLayout(result as String, list) {
                val msg = String.format(DateUtil2.getString(R.string.lang_be_saved_layout), result)
                activity.showMessage(msg)
            }
        }
    }
}
