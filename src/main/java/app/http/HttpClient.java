/*
 * Holds one process-wide request queue with three threads, created and started when the class
 * loads. It also keeps a static configuration that must be set through setConfig before getContext
 * or getConfig, which otherwise throw ExceptionInInitializerError. execute wraps the caller's
 * listener in a ResponseForwarder and enqueues the request with 0 as the first argument. release
 * cancels pending work on that same queue.
 */
package app.http;

import android.content.Context;

import net.zalvilix.RequestQueue;
import net.zalvilix.SimpleRequest;

public class HttpClient {
	private static final HttpClient INSTANCE;
	private RequestQueue engine;
	private static ClientConfig config;

	static {
		INSTANCE = new HttpClient();
	}

	private HttpClient() {
		this.engine = this.createEngine(3);
	}

	public static Context getContext() {
		ensureInitialized();

		return config.getContext();
	}

	public static ClientConfig getConfig() {
		ensureInitialized();

		return config;
	}

	/**
	 * Get the shared http client instance
	 */

	public static HttpClient getInstance() {
		return HttpClient.INSTANCE;
	}

	public static void setConfig(ClientConfig config) {
		// Not checked for null, so passing null makes later getConfig and getContext calls throw.
		HttpClient.config = config;
	}

	public static RequestQueue createEngine(int threads) {
		RequestQueue engine = new RequestQueue(threads);

		engine.start();

		return engine;
	}

	/**
	 * Ensure the client configuration has been set
	 */

	private static void ensureInitialized() {
		if(HttpClient.config == null) {
			throw new ExceptionInInitializerError("Please invoke HttpClient.initialize(Application) on Application#onCreate()");
		}
	}

	/**
	 * Cancel pending requests
	 */

	public void release() {
		this.engine.cancelPending();
	}

	/**
	 * Request http resource
	 *
	 * @param request  HTTP request
	 * @param listener Request events
	 */

	public void execute(SimpleRequest request, ResponseListener listener) {
		this.engine.enqueue(0, request, new ResponseForwarder(listener));
	}
}
