/*
 * String hashing helper that returns the MD5 digest as hex text.
 */
package com.elvano.pushUtils.utils;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class EncryptionUtils {

    /**
     * 32 位小写十六进制 MD5，失败返回 ""
     */
    public static String getMD5(String content) {
        try {
            // Null content throws here and is caught, so it yields "" like any other failure;
            // UTF-8 fixes the bytes, so the same text gives the same hash on every device.
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The mask turns each byte into 0–255 and %02x pads it to two digits, so byte 0x0a
                // gives "0a" and the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
