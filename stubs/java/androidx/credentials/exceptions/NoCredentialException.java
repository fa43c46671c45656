/* Stand-in for androidx.credentials' no-credential error (AAR-only). */
package androidx.credentials.exceptions;

public class NoCredentialException extends y0.e_2 {
    public NoCredentialException(String message) {
        super(message);
    }
}
