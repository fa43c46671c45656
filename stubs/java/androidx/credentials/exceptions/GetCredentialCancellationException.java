/* Stand-in for androidx.credentials' user-cancelled error (AAR-only). */
package androidx.credentials.exceptions;

public class GetCredentialCancellationException extends y0.e_2 {
    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
