/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.List;

/**
 * Purchase flow params: f() builder with e(product params), d(account), b(developer payload),
 * c(personalized offer) and a(); c_2 wraps one product's details (b() builder: b(details), a()).
 */
public final class j_2 {
    final List<c_2> products;
    final String account;
    final String payload;

    private j_2(Builder builder) {
        products = builder.products;
        account = builder.account;
        payload = builder.payload;
    }

    public static Builder f() {
        return new Builder();
    }

    public static final class Builder {
        private List<c_2> products;
        private String account;
        private String payload;

        public Builder e(List products) {
            this.products = products;
            return this;
        }

        public Builder d(String account) {
            this.account = account;
            return this;
        }

        public Builder b(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder c(boolean personalized) {
            return this;
        }

        public j_2 a() {
            return new j_2(this);
        }
    }

    public static final class c_2 {
        final u_2 details;

        private c_2(u_2 details) {
            this.details = details;
        }

        public static Builder b() {
            return new Builder();
        }

        public static final class Builder {
            private u_2 details;

            public Builder b(u_2 details) {
                this.details = details;
                return this;
            }

            public c_2 a() {
                return new c_2(details);
            }
        }
    }
}
