/*
 * Tracks in-flight calls by request tag so they can be cancelled together. Registering an existing
 * tag replaces its earlier call.
 */
package app.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import task.Cancelable;

public class CallRegistry {
	private final Map<RequestTag<?>, Cancelable> calls;

	{
		this.calls = new ConcurrentHashMap<>();
	}

	/**
	 * Cancel all registered calls
	 */
	public void cancelAll() {
		// Cancels without removing entries, and the concurrent map lets this run while other
		// threads register or unregister.
		for(Map.Entry<RequestTag<?>, Cancelable> entry: this.calls.entrySet()) {
			entry.getValue().cancel();
		}
	}

	/**
	 * Register current call
	 */
	public void register(RequestTag<?> tag, Cancelable call) {
		this.calls.put(tag, call);
	}

	/**
	 * Remove reference to current call
	 */

	public void unregister(RequestTag<?> tag) {
		this.calls.remove(tag);
	}

}
