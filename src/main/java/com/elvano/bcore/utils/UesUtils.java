/*
 * Parses a Base64 X.509 RSA public key and encrypts byte ranges with RSA and PKCS#1 v1.5 padding.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class UesUtils {
    /** An X.509 public key in Base64, or null when it does not parse. */
    public static PublicKey getPublicKeyFromBase64String(String key) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts one RSA block per call. With PKCS#1 padding the length can be at most the key size
     * in bytes minus 11, so 245 bytes for a 2048-bit key; longer input makes doFinal throw.
     */
    public static byte[] encryptRSAEx(byte[] data, int offset, int length, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data, offset, length);
    }
}
