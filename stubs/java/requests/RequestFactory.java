/* Stand-in for a renamed Facebook SDK request factory (requests.RequestFactory): builds no request here. */
package requests;

import com.facebook.GraphRequest;
import com.facebook.c_2;
import org.json.JSONObject;

public final class RequestFactory {
    private RequestFactory() {
    }

    public static GraphRequest newGraphRequest(Object accessToken, String graphPath, JSONObject params, c_2 callback) {
        return null;
    }
}
