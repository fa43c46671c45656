/* Stand-in for kotlin-reflect's renamed member signature key (app.reference.CallableReferenceHelper): holds the signature string. */
package app.reference;

public final class CallableReferenceHelper {
    public final String signature;

    public CallableReferenceHelper(String signature) {
        this.signature = signature;
    }
}
