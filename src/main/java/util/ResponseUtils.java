package util;

import app.http.HttpResponse;

public class ResponseUtils {
    /**
     * Closes the response's body and connection; a null response is ignored.
     */
    public static void release(HttpResponse response) {
        if (response != null) {
            response.close();
        }
    }
}
