/*
 * Logs the resolved host, then runs modelInfo for the camera and entry; the host goes no further.
 */
package com.belnelia.activity.regist

import b9.CameraItem
import com.belnelia.common.log.LOG

internal suspend fun SearchAutoActivity.hostFoundCoroutine(host: String, camera: CameraItem, info: SearchAutoActivity.SearchInfo){
    LOG.d("SSM Host", host)
    modelInfo(camera, info)
}
