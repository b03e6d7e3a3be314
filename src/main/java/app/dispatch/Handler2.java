/*
 * Contract taking a request plus a flag; Dispatcher implements it.
 */
package app.dispatch;

import request.Request;

public interface Handler2 {
    boolean handle(Request request, boolean flag);
}
