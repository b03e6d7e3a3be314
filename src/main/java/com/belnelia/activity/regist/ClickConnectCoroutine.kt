/*
 * Suspending step that passes a clicked camera and its search entry to modelInfo.
 */
package com.belnelia.activity.regist

import b9.CameraItem

internal suspend fun SearchAutoActivity.clickConnectCoroutine(camera: CameraItem, info: SearchAutoActivity.SearchInfo){
    modelInfo(camera, info)
}
