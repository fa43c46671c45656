/*
 * Collects the four kinds of request data in insertion order. HttpHandler reads them through the
 * getters, which return the live collections, so additions made through a getter also reach the
 * request. Repeated names in the query or body lists stay separate pairs. Files are keyed by name,
 * so a second file under the same name replaces the first but keeps its position. Neither toString
 * form applies URL encoding.
 */
package com.elvano.android.framework.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The parameters of one request: query string, form body, files (sent as multipart) and headers. */
public class RequestParams {

    public static class HeaderItem {
        public final Header header;

        public HeaderItem(Header header) {
            this.header = header;
        }
    }

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    /**
     * A LinkedHashMap keeps files in first-added order, which is their order in the multipart
     * body.
     */
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private final List<HeaderItem> headers = new ArrayList<HeaderItem>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * A file goes into the file map, not the body list; any file makes HttpHandler send multipart.
     */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public List<HeaderItem> getHeaders() {
        return headers;
    }

    /** prefix followed by the body parameters as name=value joined by '&', values as given. */
    public String toString(String prefix) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < bodyParams.size(); i++) {
            NameValuePair pair = bodyParams.get(i);
            if (i > 0) {
                sb.append('&');
            }
            // A null value prints as "null", and query parameters and files are left out. For
            // example, prefix "x?" with body a=1 and b=2 gives "x?a=1&b=2".
            sb.append(pair.getName()).append('=').append(pair.getValue());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        List<NameValuePair> all = new ArrayList<NameValuePair>(queryStringParams);
        all.addAll(bodyParams);
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : all) {
            sb.append(sb.length() == 0 ? '?' : '&').append(pair.getName()).append('=').append(pair.getValue());
        }
        for (String name : fileParams.keySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(name).append("=<file>");
        }
        return sb.toString();
    }
}
