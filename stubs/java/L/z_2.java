/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.List;

/** Purchases query listener. */
public interface z_2 {
    void onQueryPurchasesResponse(k_2 result, List<x> purchases);
}
