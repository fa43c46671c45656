/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

/** Product details listener. */
public interface w {
    void onProductDetailsResponse(k_2 result, D details);
}
