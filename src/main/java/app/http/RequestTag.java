package app.http;

import http.Priority;
import task.Cancelable;

/**
 * One HTTP request to a device: base URL (scheme://host:port), path and query (name), method,
 * body, content type and the credentials the device may ask for.
 */
public class RequestTag<T extends RequestTag<T>> {
    private String url;
    private final String name;
    private final HttpUrl method;
    private String body = "";
    private boolean secure;
    private String contentType;
    private Long id;
    private String username;
    private String password;
    private Priority priority = Priority.NORMAL;
    private Cancelable task;

    public RequestTag(String url, String name, HttpUrl method) {
        this.url = url;
        this.name = name;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public HttpUrl getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * A preemptive request would send credentials before any challenge; nothing sets it, so every
     * request waits for the device's 401.
     */
    public boolean isPreemptive() {
        return false;
    }

    public Priority getPriority() {
        return priority;
    }

    public Cancelable getTask() {
        return task;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * id identifies the device the credentials belong to.
     */
    public void setCredentials(Long id, String username, String password) {
        this.id = id;
        this.username = username;
        this.password = password;
    }

    /**
     * Replaces scheme, host and port; the path stays.
     */
    public void setBaseUrl(String url) {
        this.url = url;
    }

    public void setTask(Cancelable task) {
        this.task = task;
    }
}
