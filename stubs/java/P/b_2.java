/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package P;

import L.k_2;

/** Consume listener. */
public interface b_2 {
    void onConsumeResponse(k_2 result, String purchaseToken);
}
