package base

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's Application base, the superclass of com.belnelia.WMApplication. It holds the app's
 * object graph, which the Hilt-style base activities and the push service reach through it.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {
    val component: AppComponent by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
