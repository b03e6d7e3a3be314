package com.belnelia.activity.play

import app.ui.events.IndexEvent
import com.priveria.wisenetmobile.android.R

 /**
  * Reports export failure by string resource index; no player state changes.
  */
 suspend fun exportStopContinuation(model: PlayViewModel) {
    // 백업 진행중 백업 실패 인 경우 오류 메시지를 공지 합니다.
    model.sendDeviceEventFor(IndexEvent(R.string.lang_fail_export))
}
