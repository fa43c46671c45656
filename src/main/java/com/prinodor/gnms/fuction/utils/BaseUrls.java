/*
 * Loads a JSON configuration file from the app's assets once, keeps the parsed object in a single
 * shared instance, and returns one named sub-object per call. getUrlConfig and getUrlConfigByFile
 * read the asset through readFileToString only while nothing has been parsed yet, and later calls
 * answer from the cached object. Read, parse and lookup failures come back as null.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {
    /**
     * Parsed form of the whole file, cached after the first successful parse. Once it is set,
     * later calls never read a file again, so a different fname passed after that is ignored.
     */
    private JSONObject urlModule;

    private BaseUrls() {
        super();
    }

    /**
     * Returns the one instance that InstanceImpl creates when that holder class is first loaded.
     */
    public synchronized static BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Lines are joined with no separator between them. Any exception, such as a missing asset, is
     * swallowed, and whatever was appended so far is returned, which may be an empty string.
     */
    private String readFileToString(Context context, String filePath) {
        StringBuffer sb = new StringBuffer();

        try {
            String filePathInAssets = filePath;

            InputStream input = context.getAssets().open(filePathInAssets);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input, "UTF-8"));
            sb.append(reader.readLine());
            String str;
            // The loop reads until end-of-stream.
            while ((str = reader.readLine()) != null) {
                // null 按空字符串处理
                str = str == null?"":str;
                sb.append(str);
            }

            reader.close();
            input.close();
        } catch (Exception e) {
            ;
        }

        return sb.toString();
    }

    /**
     * Holder class whose static field is initialised only when getInstance first touches it.
     */
    public static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();

        private InstanceImpl() {
            super();
        }
    }

    /**
     * Uses base_config.json as the asset name. This only matters on the first call that reaches
     * the parse step.
     */
    public JSONObject getUrlConfig(Context context, String module) {
        return this.getUrlConfigByFile(context, module, "base_config.json");
    }

    public JSONObject getUrlConfigByFile(Context context, String module, String fname) {
        JSONObject json = null;
        // If an earlier parse threw, urlModule is still null here, so the file is read and parsed
        // again.
        if (this.urlModule == null) {
            String jsonStr = this.readFileToString(context, fname);
            if (TextUtils.isEmpty(jsonStr)) {
                return json;
            } else {
                try {
                    urlModule = new JSONObject(jsonStr);
                    if (urlModule != null) {
                        // getJSONObject throws JSONException when the key is missing or is not an
                        // object. The catch below then returns null, but urlModule stays cached.
                        json = urlModule.getJSONObject(module);
                        return json;
                    } else {
                        return null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            try {
                if (urlModule != null) {
                    return urlModule.getJSONObject(module);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
