/*
 * Handles uncaught exceptions by remembering whichever default handler existed when it was
 * constructed. On a crash it calls writeLogToFile first, then forwards the thread and throwable to
 * that remembered handler. Neither constructor installs it, so it must be passed to
 * Thread.setDefaultUncaughtExceptionHandler after construction.
 */
package com.belnelia.common.log;

import android.app.Activity;
import android.app.Application;

public class CrashHandler  implements Thread.UncaughtExceptionHandler {

    private static final String PREFIX_FILENAME = "logcat_%s.txt";
    private Activity activity;
    private Application application;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    public CrashHandler(Activity activity) {
        this.activity = null;
        this.application = null;
        this.activity = activity;
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    public CrashHandler(Application application) {
        this.activity = null;
        this.application = null;
        this.application = application;
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void writeLogToFile(boolean isCrash, Thread thread, Throwable throwable) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // If no default handler existed at construction, the field is null. The resulting
        // NullPointerException is caught here, so the crash is not passed on.
        try {
            writeLogToFile(true, thread, throwable);
            exceptionHandler.uncaughtException(thread, throwable);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
