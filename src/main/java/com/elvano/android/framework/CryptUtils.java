/*
 * Delegates getMD5 to Md5.getMD5 and Base64-encodes bytes as a single line, since NO_WRAP leaves
 * out line breaks.
 */
package com.elvano.android.framework;

import android.util.Base64;

import com.elvano.android.framework.crypt.Md5;

public class CryptUtils {
    public static String getMD5(String text) {
        return Md5.getMD5(text);
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
