package app.network;

import http.HttpRequestData;

import request.LoginParams;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class LoginSmartPhoneRequest extends HttpRequestData {

    @Override
    public final String getUrl()
    {
        return "https://games.example/sp/api/android";
    }

    // Builds a form body from the default parameters plus the JSON-encoded login params.
    @Override
    public final byte[] getBody()
    {
        var s = new StringBuilder();
        var params = new HashMap (ApiParams.defaultParams);

        // Pairs follow HashMap iteration order, and each ends in '&', so the params pair always
        // comes last without a trailing separator.
        for (var key : ApiParams.defaultParams.keySet())
        {
            s.append(String.format("%s=%s&", key, ApiParams.defaultParams.get(key)));
        }

        var loginParams = new LoginParams(1);
        // The JSON is appended without further encoding, after all default pairs.
        s.append("params=").append(ApiParams.gson.toJson(loginParams));
        params.put("params",  ApiParams.gson.toJson(loginParams));

        // The body holds only UTF-8 bytes of the form string, so headers and method are supplied
        // separately.
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getContentType()
    {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public final int getMethod()
    {
        return 2;
    }

    @Override
    public final Map getHeaders()
    {
        return null;
    }

    public LoginSmartPhoneRequest (Class clazz)
    {
        super (clazz);
    }
}
