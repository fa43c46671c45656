/*
 * Hashes text to a lowercase MD5 hex string and converts text to and from Base64, using the
 * platform default charset for string bytes.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import java.security.MessageDigest;

public class EncryptUtils {

    public static final String MD5(String s) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] bytes = s.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (byte b : bytes) { 
                // b is sign-extended to int, so the mask keeps only the high nibble. For example,
                // byte 0xAB (-85) gives 0xA then 0xB, writing "ab", and a 16-byte digest yields 32
                // chars.
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
            // Null input fails at getBytes and also ends here with null.
            return null;
        }
    }

    public static final String toBase64fromString(String param) {
        // DEFAULT inserts a newline every 76 output chars; removing them keeps the result on one
        // line.
        return Base64.encodeToString(param.getBytes(), Base64.DEFAULT).replace("\n","").replace(" ","");
    }

    public static final String deBase64fromString(String param) {
        return new String(Base64.decode(param,Base64.DEFAULT));
    }
}
