/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

/** Billing result: a() is the response code (0 OK, 1 user canceled, 3 billing unavailable, 8 not owned). */
public final class k_2 {
    private final int code;

    k_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + code + "}";
    }
}
