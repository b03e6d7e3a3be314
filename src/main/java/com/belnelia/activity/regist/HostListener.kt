/*
 * Carries one camera's host lookup callbacks back into the activity, along with the camera and the
 * search entry the lookup belongs to.
 */
package com.belnelia.activity.regist

import b9.CameraItem
import c9.HostLookup
import com.belnelia.common.WiseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HostListener(
    private val activity: SearchAutoActivity,
    private val info: SearchAutoActivity.SearchInfo,
    private val camera: CameraItem
) : HostLookup.Listener {
    override fun onGetHost(host: String) {
        // Runs on IO so the modelInfo chain stays off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            activity.hostFoundCoroutine(host, camera, info)
        }
    }

    override fun onFail(error: WiseError) {
        // Failures switch to Main because they update the adapter.
        CoroutineScope(Dispatchers.Main).launch {
            activity.clickFailCoroutine(error, info)
        }
    }

}
