/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.List;

/** Product details query: b() builder with b(products) and a(); c_2 is one product (c() builder: b(id), c(type), a()). */
public final class C_2 {
    final List<c_2> products;

    private C_2(List<c_2> products) {
        this.products = products;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private List<c_2> products;

        public Builder b(List products) {
            this.products = products;
            return this;
        }

        public C_2 a() {
            return new C_2(products);
        }
    }

    public static final class c_2 {
        final String id;
        final String type;

        private c_2(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder c() {
            return new Builder();
        }

        public static final class Builder {
            private String id;
            private String type;

            public Builder b(String id) {
                this.id = id;
                return this;
            }

            public Builder c(String type) {
                this.type = type;
                return this;
            }

            public c_2 a() {
                return new c_2(id, type);
            }
        }
    }
}
