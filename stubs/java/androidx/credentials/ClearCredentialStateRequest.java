/* Stand-in for androidx.credentials' sign-out request (AAR-only). */
package androidx.credentials;

public class ClearCredentialStateRequest {
}
