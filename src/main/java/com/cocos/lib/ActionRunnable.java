/*
 * Defers one of several unrelated actions to a later thread: the type field picks the branch in
 * run, and code, first and second are cast to whatever that branch needs. Branch 0 loads markup
 * into a registered CocosWebView. Branch 1 sends a request to each candidate base URL in turn and
 * keeps the one that answered at the front of its list. The other branches hand code plus a
 * payload to a single callback. A type that does not match the objects given fails with
 * ClassCastException only when run executes, not at construction.
 */
package com.cocos.lib;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.ws;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.sdk.helpers.e_2;
import app.sdk.helpers.f_2;
import app.sdk.helpers.i0_2;
import app.sdk.helpers.k_2;
import app.sdk.helpers.q_2;
import app.sdk.helpers.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActionRunnable implements Runnable {
    /**
     * Branch selector read by run; the two fixed-type constructors set 0 and 2, and the others
     * take it from the caller.
     */
    public final int type;
    public final Object first;
    public final Object second;
    /**
     * Integer passed through to every branch: a web view tag in branch 0, an id or request code
     * elsewhere.
     */
    public final int code;

    public ActionRunnable(int code, Object second, Object first, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.code = code;
    }

    public ActionRunnable(Object second, int code, Parcelable first, int type) {
        this.type = type;
        this.second = second;
        this.code = code;
        this.first = first;
    }

    /**
     * Fixes type 0, so first is the base URL and second the content handed to loadDataWithBaseURL.
     */
    public ActionRunnable(int code, String first, String second) {
        this.type = 0;
        this.code = code;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes type 2 for delivering an Intent together with a code to the h_2 callback held in
     * first.
     */
    public ActionRunnable(int code, Intent second, r2.h_2 first) {
        this.type = 2;
        this.first = first;
        this.second = second;
        this.code = code;
    }

    @Override
    public final void run() {
        // Stays false until a send attempt reports success; the retry loops in branch 1 stop on
        // the first true.
        boolean success = false;
        switch (type) {
            case 0:
                // Views are looked up by tag at run time, so a view removed before this runs is
                // skipped silently.
                CocosWebView cocosWebView = (CocosWebView) CocosWebViewHelper.webViews.get(this.code);
                if (cocosWebView != null) {
                    // Only the base URL and the data are given; MIME type, encoding and history
                    // URL are left null.
                    cocosWebView.loadDataWithBaseURL((String) this.first, (String) this.second, null, null, null);
                    return;
                }
                return;
            case 1:
                f_2 request = (f_2) this.first;
                e_2 source = request.g;
                int i = 0;
                // GDPR and SUBSCRIPTION requests each use their own lazily built URL list; every
                // other source uses the list returned by i0_2.j().
                if (source == e_2.GDPR) {
                    // The list is built once: a fixed default host first, then the entries of
                    // k_2.c if set, otherwise the entries of q_2.b.
                    if (i0_2.b == null) {
                        i0_2.b = new ArrayList<String>();
                        x_2 config = k_2.a;
                        i0_2.b.add("https://gdpr.adjust.com");
                        ArrayList<String> list = i0_2.b;
                        List extraUrls = k_2.c;
                        if (extraUrls == null) {
                            extraUrls = Arrays.asList(q_2.b);
                        }
                        list.addAll(extraUrls);
                    }
                    ArrayList<String> urls = i0_2.b;
                    while (i < urls.size() && !success) {
                        String baseUrl = urls.get(i);
                        ws sender = (ws) this.second;
                        // Flags the final candidate so ws.a can tell this is the last chance for
                        // the request.
                        boolean isLast = i == urls.size() - 1;
                        sender.getClass();
                        // Each attempt joins the candidate base URL with the request path in
                        // request.c.
                        success = ws.a(sender, (f_2) this.first, this.code, baseUrl + request.c, isLast);
                        // A success on the first entry needs no change; a later success moves that
                        // URL to the front so the next request tries it first, e.g. [A, B, C] with
                        // A failing and B succeeding becomes [B, A, C].
                        if (success && i > 0) {
                            String url = urls.get(i);
                            // The lock on i0_2.class guards the move, and the index is checked
                            // again so a URL already at the front is left alone.
                            synchronized (i0_2.class) {
                                if (i0_2.b.indexOf(url) != 0) {
                                    i0_2.b.remove(url);
                                    i0_2.b.add(0, url);
                                }
                            }
                        }
                        i++;
                    }
                } else if (source == e_2.SUBSCRIPTION) {
                    // Same build-once rule as the GDPR list, with k_2.d as the optional extra
                    // entries.
                    if (i0_2.c == null) {
                        i0_2.c = new ArrayList<String>();
                        x_2 config2 = k_2.a;
                        i0_2.c.add("https://subscription.adjust.com");
                        ArrayList<String> list2 = i0_2.c;
                        List extraUrls2 = k_2.d;
                        if (extraUrls2 == null) {
                            extraUrls2 = Arrays.asList(q_2.b);
                        }
                        list2.addAll(extraUrls2);
                    }
                    ArrayList<String> urls2 = i0_2.c;
                    while (i < urls2.size() && !success) {
                        String baseUrl2 = urls2.get(i);
                        ws sender2 = (ws) this.second;
                        boolean isLast2 = i == urls2.size() - 1;
                        sender2.getClass();
                        success = ws.a(sender2, (f_2) this.first, this.code, baseUrl2 + request.c, isLast2);
                        if (success && i > 0) {
                            String url2 = urls2.get(i);
                            synchronized (i0_2.class) {
                                if (i0_2.c.indexOf(url2) != 0) {
                                    i0_2.c.remove(url2);
                                    i0_2.c.add(0, url2);
                                }
                            }
                        }
                        i++;
                    }
                } else {
                    // For this list the promotion of a winning URL is passed to i0_2.w instead of
                    // being done inline.
                    List urls3 = i0_2.j();
                    while (i < ((ArrayList) urls3).size() && !success) {
                        String baseUrl3 = (String) ((ArrayList) urls3).get(i);
                        ws sender3 = (ws) this.second;
                        boolean isLast3 = i == ((ArrayList) urls3).size() - 1;
                        sender3.getClass();
                        success = ws.a(sender3, (f_2) this.first, this.code, baseUrl3 + request.c, isLast3);
                        if (success && i > 0) {
                            i0_2.w((String) ((ArrayList) urls3).get(i));
                        }
                        i++;
                    }
                }
                return;
            case 2:
                ((r2.h_2) this.first).a(this.code, (Intent) this.second);
                return;
            case 3:
                ((t.h_2) this.second).c_4.onNavigationEvent(this.code, (Bundle) this.first);
                return;
            case 4:
                ((SystemForegroundService) this.second).g.notify(this.code, (Notification) this.first);
                return;
            default:
                ((BottomSheetBehavior) this.second).A(this.code, (View) this.first);
        }
    }
}
