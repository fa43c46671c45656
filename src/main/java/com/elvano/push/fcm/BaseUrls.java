/*
 * Reads a JSON file from the app's assets and returns one top-level object from it by key. Access
 * goes through a holder-class singleton, and getUrlConfig always reads base_config.json. Any
 * failure to open, read or parse the file, or a missing key, results in null.
 */
package com.elvano.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {

    /**
     * The nested class is initialised on first access, so the single instance is created once,
     * when getInstance is first called.
     */
    public static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();

        private InstanceImpl() {
        }
    }

    public synchronized static BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    private BaseUrls() {
    }

    private String readFileToString(Context context, String fileName) {
        StringBuffer fileContent = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            // The first line is appended without a check. For an empty file readLine returns null,
            // and the text "null" is appended, which later fails parsing and yields null.
            fileContent.append(reader.readLine());
            // Lines are joined with no separator, which works for JSON but drops line breaks. The
            // loop reads until end-of-stream.
            while ((line = reader.readLine()) != null) {
                if (line == null) {
                    line = "";
                }
                fileContent.append(line);
            }
            reader.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileContent.toString();
    }

    public JSONObject getUrlConfig(Context context, String keyName) {
        return getUrlConfigByFile(context, keyName, "base_config.json");
    }

    public JSONObject getUrlConfigByFile(Context context, String keyName, String fileName) {
        String jsonString = readFileToString(context, fileName);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // This throws when the key is absent or its value is not an object. The exception is
            // caught below and the method returns null.
            JSONObject subObject = jsonObject.getJSONObject(keyName);
            return subObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
