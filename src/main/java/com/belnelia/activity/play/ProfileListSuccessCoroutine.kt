/*
 * Logs how many profiles arrived and hands the list to the model as a results event.
 */
package com.belnelia.activity.play

import model.ProfileInfo
import app.ui.events.ResultsEvent
import com.belnelia.common.log.LOG

internal class ProfileListSuccessCoroutine(
    private val list: List<ProfileInfo>,
    private val model: PlayViewModel

) {
    suspend fun execute() {
        // Exceptions from logging or sending are logged here rather than reaching the caller.
        try {
            LOG.d("getProfileList", list.size)
            model.sendDeviceEventFor(ResultsEvent(list))
        } catch (e: Exception) {
            LOG.e (e)
        }
    }
}
