/*
 * Stand-in for the Aptoide/AppCoins billing client (renamed L.f_2): a store that lists the
 * products put in its catalog and answers every purchase as unpaid (code 1, user canceled). Only
 * test code may call setPaid. Answers arrive on the main thread.
 */
package L;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory store that imitates the billing client. Unlike the real client, which connects to the
 * store app, it answers connection, product, purchase and consume calls from static catalog and
 * ownership lists, and posts each answer to the main looper.
 */
public final class f_2 {
    private static final Map<String, u_2> CATALOG = new ConcurrentHashMap<>();
    private static final List<x> OWNED = new CopyOnWriteArrayList<>();
    private static final AtomicLong ORDERS = new AtomicLong(5000);
    private static volatile boolean sPaid = false;
    private static volatile boolean sAvailable = true;

    private final Context context;
    private final B_2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private f_2(Context context, B_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Puts a product in the store's catalog (type "inapp" or "subs"). */
    public static void addProduct(String id, String type, String title, long priceMicros, String currency) {
        CATALOG.put(id, new u_2(id, "subs".equals(type) ? "SUBS" : "INAPP", title, priceMicros, currency));
    }

    /** Test code only: whether purchases get paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void setAvailable(boolean available) {
        sAvailable = available;
    }

    public static void reset() {
        CATALOG.clear();
        OWNED.clear();
        sPaid = false;
        sAvailable = true;
    }

    /** Purchases made and not consumed yet. */
    public static List<x> ownedPurchases() {
        return new ArrayList<>(OWNED);
    }

    /** Client builder: b(purchases listener), c(public key), a(). */
    public static Builder d(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Context context;
        private B_2 listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder b(B_2 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The public key is ignored here, while the real builder keeps it to verify purchase
         * signatures.
         */
        public Builder c(String publicKey) {
            return this;
        }

        public f_2 a() {
            return new f_2(context, listener);
        }
    }

    /** Connects. */
    public void g(final P.a_2 stateListener) {
        main.post(() -> {
            ready = sAvailable;
            stateListener.onBillingSetupFinished(new k_2(sAvailable ? 0 : 3));
        });
    }

    /** Ready. */
    public boolean b() {
        return ready;
    }

    /** Queries product details. */
    public void e(C_2 params, final w l) {
        final List<u_2> found = new ArrayList<>();
        final List<P_2> missing = new ArrayList<>();
        for (C_2.c_2 product : params.products) {
            u_2 details = CATALOG.get(product.id);
            if (details != null && details.type.equalsIgnoreCase(product.type)) {
                found.add(details);
            } else {
                missing.add(new P_2(product.id, 4));
            }
        }
        main.post(() -> l.onProductDetailsResponse(new k_2(ready ? 0 : 3), new D(found, missing)));
    }

    /** Queries purchases not consumed yet. */
    public void f(E_2 params, final z_2 l) {
        final List<x> list = new ArrayList<>();
        for (x purchase : OWNED) {
            if (purchase.type.equalsIgnoreCase(params.type)) {
                list.add(purchase);
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(new k_2(0), list));
    }

    /** Launches the purchase flow; unpaid answers code 1. */
    public k_2 c(Activity activity, j_2 params) {
        if (!ready) {
            return new k_2(3);
        }
        if (!sPaid) {
            return new k_2(1);
        }
        u_2 details = params.products.get(0).details;
        x purchase = new x(params.account, params.payload, "APT." + ORDERS.incrementAndGet(), context.getPackageName(),
                details.id, details.type, System.currentTimeMillis(), UUID.randomUUID().toString());
        OWNED.add(purchase);
        final List<x> list = new ArrayList<>();
        list.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(new k_2(0), list));
        return new k_2(0);
    }

    /** Consumes a purchase. */
    public void a(o_2 params, final P.b_2 l) {
        boolean owned = false;
        for (x purchase : OWNED) {
            if (purchase.token.equals(params.token)) {
                OWNED.remove(purchase);
                owned = true;
            }
        }
        final k_2 result = new k_2(owned ? 0 : 8);
        main.post(() -> l.onConsumeResponse(result, params.token));
    }
}
