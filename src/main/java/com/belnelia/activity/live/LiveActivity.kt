/*
 * Supplies the live screen's player-status messaging, double-tap handling and popup-selection
 * callbacks. Status changes go to the activity's handler as messages with arg1 0 and a CONNECTING
 * status. The nested callbacks keep a reference to the activity and use its playerManager, binding
 * and page list. Most of them act on the first player index of the current page. Saving a layout
 * and storing the DDNS connection type run on background coroutines.
 */
package com.belnelia.activity.live

import android.os.Message
import android.view.View
import b9.Channel
import b9.Device
import c8.BaseActivity
import c9.ConnectionType
import ca.DateUtil2
import com.priveria.wisenetmobile.android.R
import com.belnelia.db.RoomDb
import d9.AlarmoutData
import e8.PlayerManager
import e8.PopupListAdapter
import e8.ResultCallback
import h9.ModelCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import t8.ConfirmDialog
import y8.ChannelOrderRepository

/**
 * 라이브 화면을 표시하는 @link BaseActivity를 확장한 클래스
 */
open class LiveActivity : BaseActivity() {

    /**
     * The message goes through handler, so the status update is delivered on the handler's thread
     * rather than the caller's.
     */
    private fun sendConnectingMessage() {
        val message = Message()
        message.what = msgPlayerStatus
        message.arg1 = 0
        message.obj = PlayerManager.PlayerStatus.STATUS_CONNECTING
        handler.sendMessage(message)
    }

    /**
     * Restarts playback of index with its current play URL, then posts the CONNECTING status from
     * the Main dispatcher; launch runs in the receiver scope.
     */
    private suspend fun CoroutineScope.refreshItem(index: Int) {
        playerManager.startPlay(index, playerManager.getPlayUrl(index), false, true, false, System.currentTimeMillis())
        launch(Dispatchers.Main) {
            val message = Message()
            message.what = msgPlayerStatus
            message.arg1 = 0
            message.obj = PlayerManager.PlayerStatus.STATUS_CONNECTING
            handler.sendMessage(message)
        }
    }

    // Switches to the other profile if there is one, otherwise reconnects or restores the player
    private suspend fun handleDoubleTap(index: Int) {
        // The toggled URL is used only when it is non-null and differs from the current one; e.g.
        // a null URL with isReconnectNeeded false falls through to restorePlayer.
        val url = playerManager.getToggledProfileUrl(index)
        if (url != null && url != playerManager.getCurrentUrl(index)) {
            prepareReconnect()
            reconnectPlayerWithUrl(index, url, false, true)
        } else if (isReconnectNeeded) {
            prepareReconnect()
            reconnectPlayer(index, false, true)
        } else {
            playerManager.restorePlayer(index)
        }
        // Set after whichever of the three branches ran.
        playerManager.setDoubleTapState(index, true)
    }

    /**
     * No-op objects usable wherever a () -> Unit is required.
     */
    internal object EmptyActionC : Function0<Unit> {
        override fun invoke() = doNothing()
        private fun doNothing() {}
    }

    internal object EmptyActionD : Function0<Unit> {
        override fun invoke() = doNothing()
        private fun doNothing() {}
    }

    internal object EmptyActionF : Function0<Unit> {
        override fun invoke() = doNothing()
        private fun doNothing() {}
    }

    internal class PlayerInfoCallback internal constructor(private val activity: LiveActivity) :
        PopupListAdapter.OnSelectListener {
        override fun onSelected(info: Any) {
            // Throws ClassCastException if info is not AlarmoutData.
            val alarmoutData = info as AlarmoutData
            activity.playerManager.setAlarmOut(
                activity.playerPageList[activity.curPage][0],
                alarmoutData.id, alarmoutData.state
            )
        }
    }

    internal class ProfileSelectCallback(
        private val activity: LiveActivity,
        private val profileName: String?,
        private val dialog: ConfirmDialog
    ) : PopupListAdapter.OnSelectListener {
        override fun onSelected(info: Any) {
            val returnData = info as PopupListAdapter.ProfileInfo
            // The progress layout is shown before the profile's validity is checked.
            activity.binding.progressLayout.setVisibility(View.VISIBLE)

            if (returnData.profile.isValid) {
                // Reconnects only when the selected name differs from profileName; a null
                // profileName never equals a name, so it always reconnects.
                if (!profileName.equals(returnData.profile.name)) {
                    activity.reconnectPlayerWithUrl(
                        activity.playerPageList[activity.curPage][0],
                        returnData.profile.name, false, true
                    )
                }
            } else {
                activity.showMessage(activity.getString(R.string.lang_profile_invalid))
            }
            // Dismissed whether the profile was valid or not.
            dialog.dismiss()
        }
    }

    internal class DeviceInfoCallback(
        private val activity: LiveActivity,
        private val dialog: ConfirmDialog
    ) : PopupListAdapter.OnSelectListener {
        override fun onSelected(info: Any) {
            // info must be an IndexItem; its index is handed to the activity.
            activity.applySelectedPlayIndex((info as PopupListAdapter.IndexItem).index)
            dialog.dismiss()
        }
    }

    internal class SaveHeaderResultCallback(
        private val activity: LiveActivity,
        private val channelList: CopyOnWriteArrayList<Channel>?
    ) : ResultCallback {
        override fun onResult(result: Any) {
            // The result must be the layout's uid string, which is also formatted into the
            // confirmation message.
            val uid = result as String
            // The layout is saved on the IO dispatcher, and the message is shown from the lambda
            // passed to saveLayout.
            CoroutineScope(Dispatchers.IO).launch {
                ChannelOrderRepository.saveLayout(
                    uid, channelList
                ) {
                    activity.showMessage(
                        String.format(
                            DateUtil2.getString(
                                R.string.lang_be_saved_layout
                            ), uid
                        )
                    )
                }
            }
        }
    }

    internal class DdnsSetupCallback internal constructor(private val device: Device) :
        ModelCallback<Void?>() {
        override fun onSuccess() {
            // The in-memory type changes at once, while the database update by deviceId as a Long
            // runs later on GlobalScope.
            device.connectionType = ConnectionType.DDNS
            GlobalScope.launch {
                RoomDb.getInstance().profileDao().updateSelected(device.deviceId.toLong(), ConnectionType.DDNS.name)
            }
        }
    }
}
