package com.elvano.sdk.refund.common.util;

import android.content.Context;

/**
 * The refund SDK's strings and language: the account SDK's language table serves them (same
 * asset, same keys), so both SDKs show one language.
 */
public final class LanguageReader {
    private static final LanguageReader INSTANCE = new LanguageReader();

    private LanguageReader() {
    }

    public static LanguageReader getInstance() {
        return INSTANCE;
    }

    public void clear() {
        com.elvano.sdk.gtarcade.common.util.LanguageReader.getInstance().clear(null);
    }

    public String getSdkLanguage(Context context) {
        return com.elvano.sdk.gtarcade.common.util.LanguageReader.getInstance().getLanguage(context);
    }

    public String getString(Context context, String key) {
        return com.elvano.sdk.gtarcade.common.util.LanguageReader.getInstance().getString(context, key);
    }
}
