/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

/** A product that could not be fetched: a() id, b() code. */
public final class P_2 {
    private final String id;
    private final int code;

    P_2(String id, int code) {
        this.id = id;
        this.code = code;
    }

    public String a() {
        return id;
    }

    public int b() {
        return code;
    }
}
