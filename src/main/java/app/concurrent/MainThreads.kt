/*
 * Builds a coroutine dispatcher for the main looper, backed by an asynchronous Handler where the
 * platform offers one, so posted work is not held behind synchronization barriers.
 * createMainHandler chooses by SDK level. It uses a plain handler, the createAsync factory found
 * by reflection on P and later, or the constructor with an async flag on older versions, and falls
 * back to a plain handler when that constructor is absent.
 */
package app.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreads {
    @JvmField
    val mainDispatcher: HandlerDispatcher? =
        runCatching {
            createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @Suppress("DEPRECATION")
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // Synchronous requests and pre-Jelly Bean devices get an ordinary handler.
        if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return Handler(looper)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Hidden constructor taking an "async" flag on older platform versions
        val asyncConstructor =
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
        // The arguments are no callback and the async flag set to true.
        return asyncConstructor.newInstance(looper, null, true)
    }
}
