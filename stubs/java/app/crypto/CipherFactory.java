/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.crypto;

public interface CipherFactory {
    Object createInstance(String algorithm, String provider);
}
