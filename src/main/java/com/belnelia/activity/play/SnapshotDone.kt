/*
 * Forwards a finished snapshot's time and file path as a NamedTimeEvent.
 */
package com.belnelia.activity.play

import app.ui.events.NamedTimeEvent

internal suspend fun snapshotDone(model: PlayViewModel, timeMillis: Long, path: String) {
    model.sendDeviceEventFor(NamedTimeEvent(timeMillis, path))
}
