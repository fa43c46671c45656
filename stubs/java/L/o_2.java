/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

/** Consume params: b() builder with b(token) and a(). */
public final class o_2 {
    final String token;

    private o_2(String token) {
        this.token = token;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        public o_2 a() {
            return new o_2(token);
        }
    }
}
