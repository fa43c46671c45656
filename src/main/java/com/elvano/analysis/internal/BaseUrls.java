/*
 * Reads a JSON config asset once and serves named sub-objects from it. The first successful parse
 * is cached in urlModule for the life of the singleton. After that, every lookup, whatever file
 * name is passed, is answered from that cached document.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {

    private JSONObject urlModule;

    public static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();

        private InstanceImpl() {
        }
    }

    public static synchronized BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Same reading as in BaseData: lines are joined without separators, and read errors are
     * swallowed, returning what was read.
     */
    private String readFileToString(Context context, String file) {

        final StringBuffer content = new StringBuffer();
        InputStream is = null;
        BufferedReader br = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(file);
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            content.append(br.readLine());
            String line;
            while ((line = br.readLine()) != null) {
                if (null == line) {
                    line = "";
                }
                content.append(line);
            }
        } catch (Exception e) {

        } finally {
            try {
                if (br != null) br.close();
                if (is != null) is.close();
            } catch (Exception e) {
            }
        }
        String strContent = content.toString();
        return strContent;
    }


    /**
     * Shortcut that reads module sections from base_config.json.
     */
    public JSONObject getUrlConfig(Context context, String module) {
        return getUrlConfigByFile(context, module, "base_config.json");
    }

    public JSONObject getUrlConfigByFile(Context context, String module, String strConfig) {

        JSONObject jsonUrl = null;

        // Only the first call that finds no cache reads the file. If the file is empty or missing,
        // null is returned and nothing is cached, so a later call tries again.
        if (urlModule == null) {

            String content = readFileToString(context, strConfig);

            if (TextUtils.isEmpty(content))
                return null;

            try {

                JSONObject jMelleRel = new JSONObject(content);
                // The document is cached before the module lookup, so a missing module still
                // leaves the whole file cached.
                urlModule = jMelleRel;

                // A missing module key throws JSONException, which is caught, and null is
                // returned.
                jsonUrl = jMelleRel.getJSONObject(module);

            } catch ( JSONException e ) {

                e.printStackTrace();
            }
        } else {

            try {

                // From here on the strConfig argument is ignored: a call naming a different file
                // still reads the first cached document.
                jsonUrl = urlModule.getJSONObject(module);

            } catch ( Exception e ) {

                e.printStackTrace();
            }
        }

        return jsonUrl;
    }

    private BaseUrls() {}
}
