package startup

import android.app.Activity

/**
 * Per-screen start-up hook that BaseActivity.onCreate calls right after super.onCreate. Nothing in
 * the code says what it set up, so it sets up nothing.
 */
object ActivitySetup {
    @JvmStatic
    fun install(activity: Activity) {
    }
}
