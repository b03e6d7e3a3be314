/*
 * Timer task that stops recording through the view model, but only when a player exists and
 * reports rendering ready; otherwise the run does nothing.
 */
package com.belnelia.activity.play

import app.player.model.PlayerDataModel
import com.belnelia.common.log.LOG
import java.util.TimerTask

class StopRecordingTask(
  private val dataModel: PlayerDataModel,
  private val viewModel: PlayViewModel,
) : TimerTask() {
  override fun run() {
    if (dataModel.player?.isRenderingReady ?: false) {
      LOG.d("Stop Recording timer")
      viewModel.stopRecording()
    }
  }
}
