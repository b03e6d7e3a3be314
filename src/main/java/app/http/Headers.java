package app.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Status code and headers of one HTTP response. Header names match case-insensitively. A
 * response that never reached the host has status 0 and no headers.
 */
public class Headers {
    private final int statusCode;
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private String macAddress;

    public Headers() {
        this(0, Collections.<String, List<String>>emptyMap());
    }

    public Headers(int statusCode, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                values.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Every value of the named header, in order; empty when it is absent.
     */
    public List<String> values(String name) {
        List<String> list = values.get(name);
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * The first value of the named header, or null.
     */
    public String getHeader(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public String getContentType() {
        return getHeader("Content-Type");
    }

    /**
     * MAC address of the device that answered, when the transport reports one; otherwise null.
     */
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
