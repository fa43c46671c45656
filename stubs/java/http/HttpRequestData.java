/* Stand-in for the DMM Games SDK's renamed HTTP request base (http.HttpRequestData, AAR-only): what a request gives its sender, and its response class. */
package http;

import java.util.Map;

public abstract class HttpRequestData {
    public final Class responseClass;

    public HttpRequestData(Class responseClass) {
        this.responseClass = responseClass;
    }

    public abstract String getUrl();

    public abstract byte[] getBody();

    public abstract String getContentType();

    public abstract int getMethod();

    public abstract Map getHeaders();
}
