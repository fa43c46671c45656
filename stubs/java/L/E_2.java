/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

/** Purchases query: b() builder with b(type) and a(). */
public final class E_2 {
    final String type;

    private E_2(String type) {
        this.type = type;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public E_2 a() {
            return new E_2(type);
        }
    }
}
