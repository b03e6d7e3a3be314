/*
 * Holds the settings for one request: the URL, which also serves as the session key, plus
 * credentials, token, body, timeout and method. All fields are public and mutable. The body
 * defaults to an empty string, the timeout to 60000 ms and the method to GET.
 */
package app.tutk;

public class TutkConfig {
    public String body = "";
    public int timeoutMs = 60000;
    public String url;
    public String username;
    public String password;
    public String token;
    public HttpMethod method = HttpMethod.GET;
    public boolean secure;


    public enum HttpMethod {
        GET(0),
        POST(1);

        private int code;

        HttpMethod(int code) {
            this.code = code;
        }
    }

    public TutkConfig(String url, String username, String password, String token) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.token = token;
        this.secure = secure;
    }

}
