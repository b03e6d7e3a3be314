package com.belnelia.activity.play

import androidx.lifecycle.viewModelScope
import app.player.model.PlayerDataModel
import app.net.ResponseHandler
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import ui.formatCalendarDateTime
import ui.formatFileTimestamp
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
        // Throws if backupPlayInfo has no value yet, so the settings must be loaded before the
        // request finishes.
        val settings = session.backupPlayInfo.value!!
        // A missing channel or connection puts the text "null" into the file name.
        val currentDate =
            "${playerData.channel?.connection?.name}_${playerData.channel?.channelName}_${formatFileTimestamp(model.exportStartCal)}.mp4"
        model.currentDate = currentDate
        playerData.player?.startBackup(
            formatCalendarDateTime(model.exportStartCal),
            formatCalendarDateTime(endTime),
            settings,
            "Belnelia mobile",
            model.exportPath,
            isBackup
        )
        // Resumes with SUCCESS once startBackup has been called, not when the backup completes.
        continuation.resume(WiseError.SUCCESS) { }
    }

    override fun onErrorWithId(error: WiseError, id: Long) {
        LOG.d("prepareBackup fail", error, id)
        // The error resume runs in viewModelScope rather than directly on the callback thread.
        model.viewModelScope.launch {
            continuation.resume(error) { }
        }
    }
}
