/*
 * Reports a failed export to the user, then resumes the suspended caller with an error code.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.ui.events.IndexEvent
import app.ui.events.MessageEvent
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import kotlinx.coroutines.CancellableContinuation

internal class ExportFailCoroutine(
    private val error: WiseError,
    private val model: PlayViewModel,
    private val continuation: CancellableContinuation<WiseError>
) {
    suspend fun execute() {
        // Unauthorized playback gets the backup-permission message; any other error shows the
        // generic export-failure string by resource id.
        if (error != WiseError.PLAYBACK_UNAUTHORIZED)
            model.sendDeviceEventFor(IndexEvent(R.string.lang_fail_export))
        else
            model.sendDeviceEventFor(
                MessageEvent(
                    AppExtensionsKt.getStringFromRes(R.string.lang_unauth_backup)
                )
            )
        // Resumes after the event is sent, with PLAYBACK_UNAUTHORIZED and its handler for that
        // case, otherwise GENERAL and GeneralIgnoreHandler; both cancellation handlers do nothing.
        continuation.resume(
            if (error != WiseError.PLAYBACK_UNAUTHORIZED) WiseError.GENERAL else WiseError.PLAYBACK_UNAUTHORIZED,
            if (error != WiseError.PLAYBACK_UNAUTHORIZED) GeneralIgnoreHandler else UnauthorizedIgnoreHandler
        )

    }
}
