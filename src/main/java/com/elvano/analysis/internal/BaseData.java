/*
 * Lazily loaded singleton of environment values read from JSON files in the app's assets. Each
 * getter checks whether its field is still empty and a context is given, then parses the asset
 * that holds it. One parse can fill several fields at once. A missing asset or a parse error
 * leaves the fields unset, so the next getter call reads the file again. getUrlType reduces
 * sp_url_type to the word "domestic" or "overseas".
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 辅助模块的基础环境数据类
 */
public class BaseData {

    /**
     * 模块版本信息
     */
    private String ver_info;
    /**
     * 游戏信息
     */
    private String osdk_conf_id;

    private String scheme_id;

    private String sdk_id;

    private String op_id;

    private String game_id;

    /**
     * 国内外
     */
    private String sp_url_type;

    private String company;


    public static class InstanceImpl {
        /**
         * The JVM creates the single instance when the holder class is first touched, on the first
         * getInstance call.
         */
        private static final BaseData mInstance = new BaseData();

        private InstanceImpl() {
        }
    }

    public static synchronized BaseData getInstance() {
        return InstanceImpl.mInstance;
    }


    private BaseData() {
    }


    /**
     * Lines are concatenated with no separator, which is fine for JSON. A missing asset or read
     * error is swallowed and whatever was read so far is returned, often an empty string that
     * callers treat as "nothing to load". Both streams are closed in finally.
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
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        String strContent = content.toString();
        return strContent;
    }

    public void getBaseConfigByFile(Context context) {
        String content = readFileToString(context, "bcore_config.json");
        if (TextUtils.isEmpty(content))
            return;
        try {
            JSONObject json = new JSONObject(content);
            // optString returns an empty string for a missing key, so that getter keeps seeing an
            // empty field and rereads the file on every call.
            osdk_conf_id = json.optString("osdk_conf_id");
            scheme_id = json.optString("scheme_id");
            game_id = json.optString("yz_game_id");
            sp_url_type = json.optString("sp_url_type");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public void getBcoreConfigByFile(Context context) {
        String content = readFileToString(context, "bcore_module_config.json");
        if (TextUtils.isEmpty(content))
            return;
        try {
            JSONObject json = new JSONObject(content);
            // getJSONObject and getString throw on a missing key. Fields assigned before the throw
            // keep their values, so sdk_id can be set while op_id stays null.
            JSONObject platform_sdk = json.getJSONObject("platform_sdk");
            JSONArray sdk_list = platform_sdk.getJSONArray("sdk_list");
            // Only the first entry of each sdk_list is used.
            JSONObject sdk_type = sdk_list.getJSONObject(0);
            sdk_id = sdk_type.getString("sdk_id");

            JSONObject yz_sdk = json.getJSONObject("yz_sdk");
            JSONArray sdk_list_yz = yz_sdk.getJSONArray("sdk_list");
            JSONObject sdk_type_yz = sdk_list_yz.getJSONObject(0);
            JSONObject extr = sdk_type_yz.getJSONObject("extr");
            op_id = extr.getString("opid");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public void getCompanyConfigByFile(Context context) {
        String content = readFileToString(context, "base_config.json");
        if (TextUtils.isEmpty(content))
            return;
        try {
            JSONObject json = new JSONObject(content);
            JSONObject ext_analysis = json.getJSONObject("MelleRel");
            company = ext_analysis.getString("corp");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public void getVersionConfigByFile(Context context) {
        String content = readFileToString(context, "module_version.json");

        if (TextUtils.isEmpty(content))
            return;
        try {
            JSONArray json = new JSONArray(content);

            // The array is parsed and then reserialised, so ver_info is set only if the file holds
            // a valid JSON array.
            ver_info = json.toString();

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public String getCompany(Context context) {
        if (TextUtils.isEmpty(company) && context != null) {
            getCompanyConfigByFile(context);
        }

        return company;
    }

    public String getGameId(Context context) {
        if (TextUtils.isEmpty(game_id) && context != null) {
            // A single read of bcore_config.json fills osdk_conf_id, scheme_id, game_id and
            // sp_url_type together.
            getBaseConfigByFile(context);
        }
        return game_id;
    }

    public String getOpId(Context context) {
        if (TextUtils.isEmpty(op_id) && context != null) {
            getBcoreConfigByFile(context);
        }
        return op_id;
    }

    public String getOsdkConfId(Context context) {
        if (TextUtils.isEmpty(osdk_conf_id) && context != null) {
            getBaseConfigByFile(context);
        }
        return osdk_conf_id;
    }

    public String getSchemeId(Context context) {
        if (TextUtils.isEmpty(scheme_id) && context != null) {
            getBaseConfigByFile(context);
        }
        return scheme_id;
    }

    public String getSdkId(Context context) {
        if (TextUtils.isEmpty(sdk_id) && context != null) {
            getBcoreConfigByFile(context);
        }
        return sdk_id;
    }

    public String getUrlType(Context context) {
        if (TextUtils.isEmpty(sp_url_type) && context != null) {
            getBaseConfigByFile(context);
        }

        // Only the exact string "1" counts as domestic. Null, empty or any other value gives
        // "overseas".
        if ("1".equals(sp_url_type)) {
            return "domestic";
        } else {
            return "overseas";
        }
    }

    public String getVerInfo(Context context) {
        if (TextUtils.isEmpty(ver_info) && context != null) {
            getVersionConfigByFile(context);
        }

        return ver_info;
    }
}
