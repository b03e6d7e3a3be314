/*
 * Handles the end of either a local recording or an export. When viewModel.isRecording is set, it
 * clears the flag and shows a saved message and the recording dialog. Otherwise it treats the call
 * as a finished export: it reports timings to analytics while the view model is active and, if
 * showSaved is true, emits a save-complete event.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.analytics.AnalyticsLogger
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import app.ui.events.DialogTypeEvent
import app.ui.events.MessageEvent
import app.ui.events.SaveFileEvent
import activity.play.DialogType

class OnRecordingDone(
    private val viewModel: PlayViewModel,
    private val channelIndex: Int,
    private val recordingIndex: Int,
    private val showSaved: Boolean
) {

    suspend fun run() {
        if (viewModel.isRecording) {
            viewModel.isRecording = false
            viewModel.sendDeviceEventFor(MessageEvent(AppExtensionsKt.getStringFromRes(R.string.lang_be_saved_record_video)))
            viewModel.sendDeviceEventFor(DialogTypeEvent(DialogType.DIALOG_RECRODING))
        } else {
            LOG.d("onRecordingDone", channelIndex, viewModel.isActive, recordingIndex)
            if (viewModel.isActive) {
                val b = viewModel.playerList[channelIndex]
                // A channel without a device is reported with an empty model string.
                val model = b.channel?.device?.model ?: ""

                // This is the export range in milliseconds. For example, a start of 10:00:00 and
                // an end of 10:00:30 gives 30000.
                val duration = (viewModel.exportEndCal.time.time - viewModel.exportStartCal.time.time).toInt()
                val downloadTime = (System.currentTimeMillis() - viewModel.lastUpdateTime).toInt()

                AnalyticsLogger.reporter.reportExportDone(
                    model,
                    duration,
                    downloadTime,
                    b.videoWidth,
                    b.codec,
                    recordingIndex
                )
            }

            if (showSaved) {
                // The elapsed time is read again here and kept as a Long, so it can be slightly
                // larger than the downloadTime sent to analytics.
                viewModel.sendDeviceEventFor(
                    SaveFileEvent(
                        100,
                        true,
                        System.currentTimeMillis() - viewModel.lastUpdateTime,
                        viewModel.exportPath
                    )
                )
            }
        }
    }
}
