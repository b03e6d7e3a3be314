package com.belnelia.activity.login

import androidx.work.WorkInfo
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 사용자 데이터 수집 작업 상태 콜백 처리하기
internal val UserDataSubmitCallback = fun(state: WorkInfo) {
    // Only SUCCEEDED records the time. Failed or cancelled runs leave the seven-day check open, so
    // the next launch retries.
    if ( state.state == WorkInfo.State.SUCCEEDED ) {
        // 완료 시점 시간 저장하기
        AppPreferences.setLastUserDataSyncTime(System.currentTimeMillis())

        // 완료시 로그 보여주기
        LOG.e("[FA] UserData submit complete!", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
            Date(AppPreferences.getLastUserDataSyncTime())))
    }
}
