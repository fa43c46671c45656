/* Stand-in for the VK ID SDK's auth continuation under a renamed name (AAR-only): what a pending auth resumes with. Also, under the same renamed name, the Adjust package sender's a(sender, package, code, url, isLast): nothing is sent here, so it reports failure. */
package com.google.android.gms.internal.ads;

import kotlin.coroutines.CoroutineContext;

public class ws {
    public final CoroutineContext a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;

    public ws(CoroutineContext context, Object vkid, Object params, Object session, int kind) {
        this.a = context;
        this.b = vkid;
        this.c = params;
        this.d = session;
        this.e = kind;
    }

    /** Also, under the same renamed name, a consentmanager CMP DI graph node built from its providers (no context here). */
    public ws(Object a, Object b, Object c, Object d, int kind) {
        this((CoroutineContext) null, b, c, d, kind);
    }

    public static boolean a(ws sender, app.sdk.helpers.f_2 activityPackage, int code, String url, boolean isLast) {
        return false;
    }
}
