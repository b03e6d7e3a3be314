/*
 * Writes HTTP debug messages and errors to LOG under the tag HttpClient.
 */
package http;

import com.belnelia.common.log.LOG;

public class HttpLog {
    public static void log(String message) {
        LOG.d("HttpClient", message);
    }

    public static void logError(Throwable error) {
        LOG.e("HttpClient", error);
    }
}
