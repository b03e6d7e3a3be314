/*
 * Adapts queue dispatch callbacks to a ResponseListener. Success and failure both reach the same
 * onResponse, so the listener must inspect the response itself. Cancel and finish are ignored, and
 * a null listener drops everything.
 */
package app.http;

import net.zalvilix.DispatchListener;
import net.zalvilix.Response;

public class ResponseForwarder implements DispatchListener {
	private ResponseListener listener;

	public ResponseForwarder(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(int tag) {

	}

	@Override
	public void onFinish(int tag) {

	}

	@Override
	public void onSuccess(int tag, Response response) {
		if(this.listener != null) {
			this.listener.onResponse(response);
		}
	}

	@Override
	public void onFailure(int tag, Response response) {
		response.getException();

		if(this.listener != null) {
			this.listener.onResponse(response);
		}
	}
}
