package base

import android.app.Application

/**
 * The app's Application base, the superclass of com.belnelia.WMApplication.
 */
abstract class BaseApplication : Application()
