package com.belnelia.activity.common.player

import com.priveria.wisenetmobile.android.R

/**
 * States and icons of the single-channel event player. [PlayStatus.order] ranks the states:
 * below STATUS_PLAY are the loading states, from STATUS_PLAY_REFRESH on the states shown as a
 * status icon, which the user can tap only where [PlayStatus.isClickable] (a retry).
 */
class PlayerManager {
    enum class HttpsMode(val iconRes: Int) {
        HTTPS_NONE(0),
        HTTPS_DEVICEAUTH(R.drawable.ic_lock),
        HTTPS_NO_DEVICEAUTH(R.drawable.ic_status_warning)
    }

    enum class PlayStatus(val order: Int, val iconRes: Int, val isClickable: Boolean) {
        STATUS_NONE(0, 0, false),
        STATUS_CONNECTING(1, 0, false),
        STATUS_PLAY(10, 0, false),
        STATUS_PAUSE(11, 0, false),
        STATUS_STOP(12, 0, false),
        STATUS_PLAY_REFRESH(20, R.drawable.ic_refresh, true),
        STATUS_PREPARE_REFRESH(21, R.drawable.ic_refresh, true),
        STATUS_BUSY(22, R.drawable.ic_status_usermax, false),
        STATUS_ALREADY_LOGIN_USER(23, R.drawable.ic_status_usermax, false),
        STATUS_PERMISSION_DENIED(24, R.drawable.ic_status_notmatchlogindata, false),
        STATUS_2MX(25, R.drawable.ic_status_max_resolution, false),
        STATUS_SDX(26, R.drawable.ic_status_error, false)
    }
}
