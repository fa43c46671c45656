/* Stand-in for the renamed Facebook app-events logger (FacebookImplAd.kt): e logs an event, i a purchase, d flushes. Sends nothing; flushed events are kept in LOGGED. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class j_2 {
    /** Every flushed event, as "name" or "name:amount currency". */
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<>());
    private final List<String> pending = new ArrayList<>();

    public j_2(Context context, String applicationId) {
    }

    public void e(Bundle parameters, String eventName) {
        pending.add(eventName);
    }

    public void i(BigDecimal amount, Currency currency, Bundle parameters) {
        pending.add("fb_mobile_purchase:" + amount.toPlainString() + " " + currency.getCurrencyCode());
    }

    public void d() {
        LOGGED.addAll(pending);
        pending.clear();
    }
}
