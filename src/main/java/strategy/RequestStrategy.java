package strategy;

import javax.net.ssl.SSLPeerUnverifiedException;

import net.zalvilix.HttpExecutor;
import net.zalvilix.Response;
import net.zalvilix.SimpleRequest;

/**
 * A step wrapped around sending a request (cache, authentication). It sends through the given
 * executor and returns the response.
 */
public interface RequestStrategy {
    Response perform(HttpExecutor executor, SimpleRequest request) throws SSLPeerUnverifiedException;
}
