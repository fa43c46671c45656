/* Stand-in for Firebase Analytics: only the members the ad code calls. Sends nothing; it keeps the consent map it is given and its measurement queue (field a) keeps the events logged. */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import ib.a_2;
import ib.b_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement queue that logEvent and setAnalyticsCollectionEnabled go through. */
    public final c1_2 a = new c1_2();
    /** The consent last set through b(...) (setConsent). */
    public final Map<b_2, a_2> consent = new EnumMap<>(b_2.class);
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** setConsent. */
    public void b(Map<b_2, a_2> consentSettings) {
        consent.putAll(consentSettings);
    }

    public Task<String> getAppInstanceId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(appInstanceId);
        return source.getTask();
    }
}
