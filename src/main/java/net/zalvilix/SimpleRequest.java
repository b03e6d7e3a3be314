/*
 * Request description whose equality is defined by URL, name, method and body, so two separately
 * built requests with the same values compare equal.
 */
package net.zalvilix;

import app.http.HttpUrl;
import app.http.RequestTag;

public class SimpleRequest extends RequestTag<SimpleRequest> {

    public SimpleRequest(String url, String name) {
        this(url, name, HttpUrl.GET);
    }

    public SimpleRequest(String url, String name, HttpUrl method) {
        super(url, name, method);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RequestTag) {
            RequestTag<?> request = (RequestTag<?>) obj;
            // Accepts any RequestTag, not just a SimpleRequest.
            return getUrl().equals(request.getUrl()) && getName().equals(request.getName()) && getMethod().equals(request.getMethod()) && getBody().equals(request.getBody());
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Hashes the four fields concatenated. Equal requests give equal strings, but different
        // splits can collide: URL "ab" with name "c" and URL "a" with name "bc" share a hash
        // without being equal.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getUrl());
        buffer.append(getName());
        buffer.append(getMethod());
        buffer.append(getBody());
        return buffer.toString().hashCode();
    }
}
