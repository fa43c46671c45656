/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.List;

/** Product details result: a() fetched details (u_2), b() unfetched products (P_2). */
public final class D {
    private final List<u_2> details;
    private final List<P_2> unfetched;

    D(List<u_2> details, List<P_2> unfetched) {
        this.details = details;
        this.unfetched = unfetched;
    }

    public List a() {
        return details;
    }

    public List b() {
        return unfetched;
    }
}
