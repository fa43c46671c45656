/*
 * Loads a PEM public key and encrypts bytes with it using RSA and PKCS#1 v1.5 padding.
 */
package com.elvano.h5sdklib.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption of the upload token.
 */
public class RSAUtils {
    /** Reads a PEM public key ("-----BEGIN PUBLIC KEY-----" lines are skipped). */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Only the BEGIN and END marker lines are skipped. The remaining lines are trimmed and
            // joined into one Base64 string of the DER key.
            if (!line.startsWith("-----")) {
                sb.append(line.trim());
            }
        }
        reader.close();
        byte[] der = Base64.decode(sb.toString(), Base64.DEFAULT);
        // X509EncodedKeySpec expects a SubjectPublicKeyInfo structure, the format of a "BEGIN
        // PUBLIC KEY" block.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 limits each call to the key size in bytes minus 11, for example 245 bytes
        // for a 2048-bit key. Longer input throws.
        return cipher.doFinal(data);
    }
}
