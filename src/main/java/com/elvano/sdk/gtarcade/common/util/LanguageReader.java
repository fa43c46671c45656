/*
 * Resolves the SDK's language and region and serves localized strings from an XML key-value table.
 * loadLocalLanguage takes a lowercase language and country from the device locale and chooses the
 * strings directory. getString then loads the table once. It prefers a file in that directory
 * named with language_country, then one named with the language alone, and falls back to bundled
 * assets, with English as the last asset choice. The map and the language fields are shared state
 * in one singleton, reused until clear() empties them; a value given to setPath overrides the
 * locale language.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.android.framework.util.IOUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 语言信息读取类
 *
 */
public final class LanguageReader {
    /**
     * Cached table of keys to strings; null means it is not loaded yet or the last load failed, so
     * getString tries again.
     */
    private ConcurrentHashMap<String, ?> mMap;

    private String mLanguage;
    /**
     * Lowercase region code; when empty, only the language-only file name is tried.
     */
    private String mCountry;

    private static final LanguageReader INSTANCE = new LanguageReader();
    private static final String DEFAULT_DIR = "GTAStrings";
    private static final String DEFAULT_LANGUAGE = "en";
    private final String FILE_NAME = "gta_strings_" + "%s.xml";

    /**
     * Directory searched by getNameFromFiles; it is assigned only inside loadLocalLanguage.
     */
    private File mDir;

    private String mPath;

    private String gameLanguage;

    private LanguageReader() {
    }

    public static final LanguageReader getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the language and the cache so the next getLanguage or getString reads the locale
     * again and reloads the table; mDir, mPath and gameLanguage are kept.
     */
    public void clear(Context context) {
        mLanguage = "";
        mCountry = "";
        mMap = null;
    }

    /**
     * 获取语言
     */
    public String getLanguage(Context context) {
        if (TextUtils.isEmpty(mLanguage)) {
            loadLocalLanguage(context);
        }
        // A value set through setPath beats the locale on every call and is written back into
        // mLanguage.
        if (!TextUtils.isEmpty(gameLanguage)) {
            mLanguage = gameLanguage;
        }
        return mLanguage;
    }

    public String getNameFromFiles(Context context) {
        if (TextUtils.isEmpty(mLanguage)) {
            loadLocalLanguage(context);
        }
        if (!TextUtils.isEmpty(gameLanguage)) {
            mLanguage = gameLanguage;
            mCountry = "";
        }
        // With locale zh_CN the names tried are gta_strings_zh_cn.xml, then gta_strings_zh.xml; an
        // empty result tells getString to read from assets instead.
        if (!TextUtils.isEmpty(mCountry)) {
            String name = String.format("gta_strings_" + "%s.xml", mLanguage + "_" + mCountry);
            File file = new File(mDir, name);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        String name = String.format("gta_strings_" + "%s.xml", mLanguage);
        File file = new File(mDir, name);
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        return "";
    }

    public InputStream getStreamFromAsset(Context context) {
        // The override also drops the country, so only the language-only asset and then the
        // English one are tried.
        if (!TextUtils.isEmpty(gameLanguage)) {
            mLanguage = gameLanguage;
            mCountry = "";
            GtaLog.d("游戏设置的语言 = " + mLanguage);
        }
        String name = "";
        AssetManager am = context.getAssets();
        InputStream is = null;
        if (!TextUtils.isEmpty(mCountry)) {
            name = String.format("gta_strings_" + "%s.xml", mLanguage + "_" + mCountry);
            GtaLog.d( "语言文件name = " + name);
            try {
                is = am.open(name);
                return is;
            } catch (IOException e) {
            }
        }

        name = String.format("gta_strings_" + "%s.xml", mLanguage);
        try {
            is = am.open(name);
            return is;
        } catch (IOException e) {
            // This fallback rewrites mLanguage to English, so later getLanguage calls report en.
            // For example, fr with no gta_strings_fr.xml asset opens gta_strings_en.xml; null
            // comes back only when that asset is missing too.
            mLanguage = DEFAULT_LANGUAGE;
            mCountry = "";
            name = String.format("gta_strings_" + "%s.xml", mLanguage);
            try {
                is = am.open(name);
                return is;
            } catch (IOException edde) {
                edde.printStackTrace();
            }
        }
        return null;
    }


    public String getString(Context context, String key) {
        try {
            // Once loaded, the table serves every key until clear() runs, even if the locale
            // changes; a missing key gives null, not an empty string.
            if (mMap != null) {
                return (String) mMap.get(key);
            }
            String name = getNameFromFiles(context);
            if (TextUtils.isEmpty(name)) {
                mMap = readFromAsset(context);
            } else {
                mMap = readFromFile(context, name);
            }
            // A failed load leaves mMap null, so the next call retries the whole lookup.
            if (mMap == null) {
                return "";
            }
            String str = (String) mMap.get(key);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void loadLocalLanguage(Context context) {
        try {
            if (TextUtils.isEmpty(mPath)) {
                this.mDir = new File(context.getFilesDir().getAbsolutePath()
                        + File.separatorChar + DEFAULT_DIR);
            } else {
                this.mDir = new File(mPath);
            }

            if (!mDir.exists()) {
                mDir.mkdirs();
            }


            mLanguage = DEFAULT_LANGUAGE;
            Locale info = context.getResources().getConfiguration().locale;
            String language = info.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                mLanguage = language.toLowerCase();
            }
            String country = info.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // If the locale has no country, mCountry keeps its previous value, which is empty
                // after clear().
                mCountry = country.toLowerCase();
            }
            GtaLog.d("DisplayName = " + info.getDisplayName());
            // The display name, which is rendered in the default locale's language, decides the
            // Chinese region. A Chinese name that also names China gives cn, any other Chinese
            // name gives tw, and the explicit simplified or traditional names below override both.
            if (!TextUtils.isEmpty(info.getDisplayName())
                    && info.getDisplayName().contains("中文")) {
                if (info.getDisplayName().contains("中国")) {
                    mCountry = "cn";
                } else {
                    mCountry = "tw";
                }
            }
            if (!TextUtils.isEmpty(info.getDisplayName()) && info.getDisplayName().contains("简体中文")) {
                mCountry = "cn";
            }
            if (!TextUtils.isEmpty(info.getDisplayName()) && info.getDisplayName().contains("繁體中文")) {
                mCountry = "tw";
            }
            GtaLog.d( "语言 = " + mLanguage + " ,地区 = " + mCountry);
        } catch (Exception e) {
        }
    }

    public ConcurrentHashMap<String, ?> readFromAsset(Context context) {
        ConcurrentHashMap<String, ?> str = null;
        InputStream in = getStreamFromAsset(context);
        try {
            str = readXml(context, in);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
        }
        return str;
    }

    /**
     * The stream is closed in finally whether or not parsing succeeds; a read or parse error gives
     * null.
     */
    public ConcurrentHashMap<String, ?> readFromFile(Context context, String name) {

        FileInputStream in = null;
        try {
            in = new FileInputStream(name);
            ConcurrentHashMap<String, ?> str = readXml(context, in);
            return str;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
        }

        return null;
    }

    public ConcurrentHashMap<String, ?> readXml(Context context, InputStream in)
            throws XmlPullParserException, IOException {
        return XmlUtils.readMapXml(in);
    }

    /**
     * The game passes a language code ("zh"), which becomes the language override; the string
     * tables stay in the default directory.
     */
    public void setPath(String path) {
        this.gameLanguage = path;
    }


}
