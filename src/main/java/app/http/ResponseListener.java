/*
 * Receives each finished response, successful or failed, through one callback.
 */
package app.http;

import net.zalvilix.Response;

public interface ResponseListener {

	/**
	 * Dispatch response
	 */

	void onResponse(Response response);
}
