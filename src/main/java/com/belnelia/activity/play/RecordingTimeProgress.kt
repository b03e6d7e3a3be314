/*
 * Turns each played timestamp into export progress. While auto-switch is on, it reports a
 * percentage between the export start and end times. Once the end is reached, it stops the backup
 * and reports completion with the elapsed time and export path.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.ui.events.SaveFileEvent
import com.belnelia.common.log.LOG

internal suspend fun recordingTimeProgress(model: PlayViewModel, timestamp: String) {
    // Outside auto-switch mode, timestamps are ignored and no progress is sent.
    if (!model.isAutoSwitch) return
    val date = AppExtensionsKt.parseDateTime(timestamp, null)
    if (date.timeInMillis >= model.exportEndCal.time.time) {
        // The export range has been fully played: finish the backup
        model.backupDone = true
        model.stopBackup()
        val percentage = 100f
        val progressEvent = SaveFileEvent(
            percentage.toInt(),
            true,
            System.currentTimeMillis() - model.lastUpdateTime,
            model.exportPath
        )
        model.sendDeviceEventFor(progressEvent)
        LOG.d(
            "PlayerCallback onPlayTimestamp Backup Done",
            date.timeInMillis,
            model.exportStartCal.time,
            model.exportEndCal.time
        )
    } else {
        // This is the linear position within the range, cut down to a whole number by toInt: with
        // start 0 ms, end 10000 ms and a timestamp of 2500 ms, it gives 25.
        val progress: Float = (date.timeInMillis - model.exportStartCal.time.time).toFloat() / (model.exportEndCal.time.time - model.exportStartCal.time.time) * 100
        val progressEvent = SaveFileEvent(
            (progress.toInt()),
            false,
            System.currentTimeMillis() - model.lastUpdateTime,
            model.exportPath
        )
        model.sendDeviceEventFor(progressEvent)
    }
}
