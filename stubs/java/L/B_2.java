/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.List;

/** Purchases updated listener. */
public interface B_2 {
    void onPurchasesUpdated(k_2 result, List<x> purchases);
}
