/*
 * Callback base whose hooks for items, errors, device-session results, finish and clearing all do
 * nothing here, so a subclass overrides only those it uses; message is shared text that starts
 * empty.
 */
package app.net;

import com.belnelia.common.WiseError;

import app.proxy.PlaybackSession;
import app.proxy.DeviceSession;

import java.util.List;

public class ResponseHandler<T> {
    /**
     * Starts as an empty string rather than null, so readers can use it before anything assigns
     * it.
     */
    public String message = "";

    public void onError(WiseError error) {

    }

    public void onItemWithId(T response, Long id) {

    }

    public void onErrorWithId(WiseError error, Long id) {

    }

    public void onItem(T response) {

    }

    public void onErrorWithResponse(WiseError error, DeviceSession session) {
    }

    public void handleResult(DeviceSession session, List<PlaybackSession> playbackSessions) {
    }

    public void onFinish() {
    }

    public void clear() {

    }
}
