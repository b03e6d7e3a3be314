package app.http;

import java.io.Closeable;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import okhttp3.Response;

/**
 * The open exchange a response was read from.
 */
public class Connection implements Closeable {
    private final Response response;

    public Connection(Response response) {
        this.response = response;
    }

    /**
     * The certificate the host presented; null when the exchange was not over TLS, and throws
     * when a TLS host presented none.
     */
    public Certificate getPeerCertificate() throws SSLPeerUnverifiedException {
        Handshake handshake = response.handshake();
        if (handshake == null) {
            return null;
        }
        List<Certificate> certificates = handshake.peerCertificates();
        if (certificates.isEmpty()) {
            throw new SSLPeerUnverifiedException("No peer certificate");
        }
        return certificates.get(0);
    }

    @Override
    public void close() {
        response.close();
    }
}
