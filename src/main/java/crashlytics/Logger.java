/*
 * Tagged logger with a shared instance using the tag "FirebaseCrashlytics" and a default level of
 * INFO. Each level method checks whether that priority is enabled, and each one-argument overload
 * passes a null throwable.
 */
package crashlytics;

import android.util.Log;

public class Logger {
    static final Logger instance = new Logger("FirebaseCrashlytics");

    private final String tag;
    private int level;

    public Logger(String s) {
        this.tag = s;
        this.level = Log.INFO;
    }

    public static Logger getInstance() {
        return instance;
    }

    /**
     * A priority is enabled when the configured level is at or below it, or when the platform
     * reports the tag loggable. For example, with level INFO (4), ERROR (6) passes at once, while
     * DEBUG (3) depends on Log.isLoggable.
     */
    private boolean isLoggable(int n) {
        return this.level <= n || Log.isLoggable(this.tag, n);
    }

    public void debug(String s) {
        this.debug(s, null);
    }

    public void debug(String s, Throwable throwable) {
        if (this.isLoggable(Log.DEBUG)) {
        }
    }

    public void error(String s) {
        this.error(s, null);
    }

    public void error(String s, Throwable throwable) {
        if (this.isLoggable(Log.ERROR)) {
        }
    }

    public void info(String s) {
        this.info(s, null);
    }

    public void info(String s, Throwable throwable) {
        if (this.isLoggable(Log.INFO)) {
        }
    }

    public void warn(String s) {
        this.warn(s, null);
    }

    public void warn(String s, Throwable throwable) {
        if (this.isLoggable(Log.WARN)) {
        }
    }
}
