/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.crypto;

public interface EngineSource {
    Object createCipher(String algorithm) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException;
}
