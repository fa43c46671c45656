/* Stand-in for the VK ID SDK's renamed token storage (storage.TokenStorage, AAR-only). */
package storage;

public class TokenStorage {
    public TokenStorage(PrefsStorage prefsStorage) {
    }
}
