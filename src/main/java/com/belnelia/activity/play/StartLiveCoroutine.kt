/*
 * When forAll is set, stopAll runs first, then startLive runs with the segment map.
 */
package com.belnelia.activity.play

internal suspend fun startLiveCoroutine(
    model: PlayViewModel,
    forAll: Boolean, silent: Boolean
) {
    if (forAll)
        model.stopAll()
    model.startLive(model.segmentMap, silent)
}
