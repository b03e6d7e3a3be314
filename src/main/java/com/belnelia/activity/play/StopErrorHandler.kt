/*
 * A callback given to ProxyServerManager.startProxyServer; each invocation restarts playback
 * through the view model.
 */
package com.belnelia.activity.play

import com.belnelia.common.WiseError

class StopErrorHandler(private val viewModel: PlayViewModel) : (WiseError?) -> Unit {
    override fun invoke(error: WiseError?) {
        handleError(error)
    }

    private fun handleError(error: WiseError?) {
        viewModel.restartPlay(false, true)
    }
}
