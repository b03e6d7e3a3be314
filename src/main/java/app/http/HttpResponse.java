package app.http;

import java.io.Closeable;
import java.io.InputStream;
import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

import util.IoUtils;

/**
 * Owns both the body stream and the connection, so close() releases both.
 */
public class HttpResponse implements Closeable {

	/**
	 * Response body stream
	 */

	private InputStream body;

	/**
	 * Connection
	 */

	private Connection connection;

	/**
	 * Headers given by response
	 */

	private Headers headers;

	/**
	 * Connection exception
	 */

	private Exception error;

	/**
	 * Create a new response based on current connection
	 */

	public HttpResponse(
		Connection connection,
		Headers headers,
		InputStream body,
		Exception error) {

		this.connection = connection;
		this.headers    = headers;
		this.body       = body;
		this.error      = error;
	}

	/**
	 * Get peer certificate
	 *
	 * @return SSL certificate
	 */

	public Certificate getPeerCertificate() throws SSLPeerUnverifiedException {
		return this.connection.getPeerCertificate();
	}

	/**
	 * Get connection exception
	 */

	public Exception getError() {
		// May be null; the constructor stores whatever it is given.
		return this.error;
	}

	/**
	 * Get associated connection
	 */

	public Connection getConnection() {
		return this.connection;
	}

	/**
	 * Get response headers
	 */

	public Headers getHeaders() {
		return this.headers;
	}

	/**
	 * Close current connection
	 */

	@Override
	public void close() {
		// The body is closed before the connection it reads from.
		IoUtils.closeQuietly(this.body);
		IoUtils.closeQuietly(this.connection);
	}

	/**
	 * Get reading response
	 */

	public InputStream getBody() {
		// This stream is closed by close(), so read it first.
		return body;
	}
}
