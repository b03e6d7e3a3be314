package config

import android.content.Context
import app.http.ClientConfig
import app.http.HttpClient
import java.util.concurrent.atomic.AtomicInteger

/**
 * Process-wide settings of the app, set once at start by [Builder.start] from WMApplication.
 */
object AppConfig {
    /** Folder under the shared storage that captures, recordings and exported clips go to. */
    const val FOLDER_NAME = "Belnelia mobile"

    @JvmField
    var context: Context? = null

    /** Debug logging and overlays; off in a release build. */
    @JvmField
    var DEBUG = false

    /** Shows the player's frame-rate overlay (turned on from the About screen). */
    @JvmField
    var fpsEnabled = false

    /**
     * Base URL (ending in "/") of the cloud REST API: token, TURN, device and user management.
     * Null keeps each service's own host; tests and the README point it at the local stand-in.
     */
    @JvmField
    var cloudBaseUrl: String? = null

    /**
     * Host of the DDNS redirection server (port 7016). Null keeps the host the address names;
     * tests and the README point it at the local stand-in.
     */
    @JvmField
    var redirectServerHost: String? = null

    /**
     * Base URL of the push server that maps a UID device to this phone's messaging token. Null
     * keeps PushMapper's own host; tests point it at the local stand-in.
     */
    @JvmField
    var pushServerUrl: String? = null

    private val creatingDecoders = AtomicInteger(0)

    /** Hardware decoders are created one at a time: callers wait while this is above zero. */
    @JvmStatic
    fun getCreatingDecoderCount(): Int = creatingDecoders.get()

    @JvmStatic
    fun beginDecoderCreation() {
        creatingDecoders.incrementAndGet()
    }

    @JvmStatic
    fun endDecoderCreation() {
        creatingDecoders.decrementAndGet()
    }

    class Builder {
        fun start(context: Context, isReleaseMode: Boolean) {
            AppConfig.context = context.applicationContext ?: context
            DEBUG = !isReleaseMode
            // The device HTTP client reads its context and engine settings from here.
            HttpClient.setConfig(ClientConfig(AppConfig.context))
        }
    }
}
