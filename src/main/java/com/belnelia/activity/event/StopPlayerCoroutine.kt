/*
 * Stops the active player through stopPlaybackByUser, and skips the call when the slot at
 * playerIndex is null.
 */
package com.belnelia.activity.event

internal class StopPlayerCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        activity.players[activity.playerIndex]?.stopPlaybackByUser()
    }
}
