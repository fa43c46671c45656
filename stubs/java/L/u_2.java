/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.Collections;
import java.util.List;

/** Product details: a() name, b() one-time price, c() id, d() type (INAPP/SUBS), e() subscription offers, f() title. */
public final class u_2 {
    /** A price: a() currency, b() formatted, c() micros. */
    public static final class b_2 {
        private final long micros;
        private final String currency;

        b_2(long micros, String currency) {
            this.micros = micros;
            this.currency = currency;
        }

        public String a() {
            return currency;
        }

        public String b() {
            return String.format(java.util.Locale.US, "%s %.2f", currency, micros / 1e6);
        }

        public long c() {
            return micros;
        }
    }

    /** Pricing phases: a() the list of prices. */
    public static final class c_2 {
        private final List<b_2> phases;

        c_2(List<b_2> phases) {
            this.phases = phases;
        }

        public List a() {
            return phases;
        }
    }

    /** A subscription offer: a() its pricing phases. */
    public static final class d_2 {
        private final c_2 phases;

        d_2(c_2 phases) {
            this.phases = phases;
        }

        public c_2 a() {
            return phases;
        }
    }

    final String id;
    final String type;
    private final String title;
    private final b_2 price;

    u_2(String id, String type, String title, long micros, String currency) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.price = new b_2(micros, currency);
    }

    public String a() {
        return title;
    }

    public b_2 b() {
        return price;
    }

    public String c() {
        return id;
    }

    public String d() {
        return type;
    }

    public List e() {
        return Collections.singletonList(new d_2(new c_2(Collections.singletonList(price))));
    }

    public String f() {
        return title;
    }
}
