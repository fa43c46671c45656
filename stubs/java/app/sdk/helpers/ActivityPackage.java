// Stand-in for the attribution library's renamed package (an outside SDK, not rebuilt): one request
// to the attribution server.
package app.sdk.helpers;

import java.util.Map;

public class ActivityPackage {
    public final ActivityKind kind;
    public String path;
    public String suffix = "";
    public String clientSdk = "android";
    public Map<String, String> parameters;

    public ActivityPackage(ActivityKind kind) {
        this.kind = kind;
    }

    public String getExtendedString() {
        return "Path: " + path + " ClientSdk: " + clientSdk + " Parameters: " + parameters;
    }

    @Override
    public String toString() {
        return kind + suffix;
    }
}
