/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package P;

import L.k_2;

/** Billing client state listener. */
public interface a_2 {
    void onBillingSetupFinished(k_2 result);

    void onBillingServiceDisconnected();
}
