/*
 * Prepares a clicked camera: a DDNS camera takes its address from its DDNS record. SSM cameras
 * then register a HostListener, and all others go to clickConnectCoroutine on IO.
 */
package com.belnelia.activity.regist

import b9.CameraItem
import c9.ConnectionType
import c9.DeviceCategory
import e9.DdnsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 검색된 디바이스 클릭 요청 루틴
 */
internal fun SearchAutoActivity.onClickCoroutine(camera: CameraItem, info: SearchAutoActivity.SearchInfo) {
    if (camera.connectionType == ConnectionType.DDNS && !camera.ddns.isNullOrEmpty()) {
        val ddnsData = DdnsUtil(camera.ddns!!)
        // The fields are overwritten only when the DDNS status is 0; otherwise the stored ip and
        // ports stay.
        if (ddnsData.status() == 0) {
            camera.ip = ddnsData.ip()
            camera.devicePort = ddnsData.port()
            camera.httpPort = ddnsData.httpPort()
        }
    }
    if(camera.deviceCategory == DeviceCategory.SSM) {
        camera.setHostListener(HostListener(this, info, camera))
    } else {
        CoroutineScope(Dispatchers.IO).launch {
            clickConnectCoroutine(camera, info)
        }
    }
}
