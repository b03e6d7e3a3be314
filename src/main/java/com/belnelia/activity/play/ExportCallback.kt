/*
 * Carries an export on once the device settings request finishes. It builds an mp4 file name from
 * the device name, the channel name and the export start time, and stores that name on the view
 * model. It then starts the player's backup from the export start to the given end time, using the
 * session's backup settings, and resumes the waiting coroutine with success. On error the failure
 * is logged and handed back through the continuation inside the view model's scope.
 */
package com.belnelia.activity.play

import config.AppConfig
import app.ui.AppExtensionsKt
import androidx.lifecycle.viewModelScope
import app.player.model.PlayerDataModel
import app.net.ResponseHandler
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import java.util.Calendar

class ExportCallback(
    private val session: PlaybackSession,
    private val model: PlayViewModel,
    private val playerData: PlayerDataModel,
    private val endTime: Calendar,
    private val isBackup: Boolean,
    private val continuation: CancellableContinuation<WiseError>
) : ResponseHandler<DeviceSettings>() {

    override fun onFinish() {
        val settings = session.backupPlayInfo
        // A missing device or channel puts the text null into the name, as in
        // null_null_<timestamp>.mp4.
        val currentDate =
            "${playerData.channel?.device?.name}_${playerData.channel?.channelName}_${AppExtensionsKt.formatFileTimestamp(model.exportStartCal)}.mp4"
        model.exportPath = currentDate
        playerData.player?.startBackup(
            AppExtensionsKt.formatCalendarDateTime(model.exportStartCal),
            AppExtensionsKt.formatCalendarDateTime(endTime),
            settings,
            AppConfig.FOLDER_NAME,
            model.exportPath,
            isBackup
        )
        continuation.resume(WiseError.SUCCESS) { }
    }

    override fun onErrorWithId(error: WiseError, id: Long) {
        LOG.d("prepareBackup fail", error, id)
        model.viewModelScope.launch {
            continuation.resume(error) { }
        }
    }
}
