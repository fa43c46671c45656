/*
 * Carries a small int and a target object into a deferred call. run switches on type, casts target
 * to the class that branch expects and passes arg as a task id, attempt number, visibility,
 * position or action code. The general constructor takes all three values; the other two fix type
 * 7 and type 11. Branch 0 cancels and removes one download and starts the next queued one. Branch
 * 2 retries a lookup with a growing delay by resubmitting a fresh instance of this class. Most
 * other branches forward arg to a single listener or callback when one is present.
 */
package com.cocos.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.ag1;
import com.google.android.gms.internal.ads.eq0;
import com.google.android.gms.internal.ads.fx;
import com.google.android.gms.internal.ads.gi_2;
import com.google.android.gms.internal.ads.hg1;
import com.google.android.gms.internal.ads.if1;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.lh_2;
import com.google.android.gms.internal.ads.ll0;
import com.google.android.gms.internal.ads.lz;
import com.google.android.gms.internal.ads.m51;
import com.google.android.gms.internal.ads.n51;
import com.google.android.gms.internal.ads.p01;
import com.google.android.gms.internal.ads.ph1;
import com.google.android.gms.internal.ads.sx;
import com.google.android.gms.internal.ads.ta_2;
import com.google.android.gms.internal.ads.vh_2;
import com.google.android.gms.internal.ads.vm0;
import com.google.android.gms.internal.ads.xc0;
import com.google.android.gms.internal.ads.xf1;
import com.google.android.gms.internal.ads.zf1;
import com.google.android.gms.internal.ads.zw;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run; the meaning of target and arg depends on it.
     */
    public final int type;
    public final Object target;
    public final int arg;

    public MultiTaskRunnable(int arg, int type, Object target) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Keys are matched by their string form parsed as an int, so a key whose text is
                // not a number throws NumberFormatException.
                int taskId = arg;
                CocosDownloader downloader = (CocosDownloader) target;
                for (Object item : downloader._taskMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    Object key = entry.getKey();
                    rl.u_2 task = (rl.u_2) entry.getValue();
                    if (task != null && Integer.parseInt(key.toString()) == taskId) {
                        task.cancel();
                        // Removal uses a boxed Integer, so the map's keys must be Integers for the
                        // entry to go; returning right after the removal keeps the loop from
                        // advancing over a map it just changed.
                        downloader._taskMap.remove(Integer.valueOf(taskId));
                        // The next queued task gets its chance only after the cancelled one leaves
                        // the map; if no key matches, nothing is cancelled or started.
                        downloader.runNextTaskIfExists();
                        return;
                    }
                }
                return;
            case 1:
                ((com.google.android.gms.common.api.internal.s_2) target).f(arg);
                return;
            case 2:
                // Here arg is the attempt number, and the wait before the attempt is that many
                // seconds: attempt 0 runs at once, attempt 3 waits 3 s.
                int count = arg;
                kc installer = (kc) target;
                if (count > 0) {
                    try {
                        Thread.sleep(count * 1000);
                    } catch (InterruptedException e) {
                    }
                }

                // An interrupted sleep is swallowed, so the attempt goes ahead without the full
                // delay.
                ta_2 data;
                // Any failure while reading the package info or building the result, unchecked
                // ones included, leaves data null, which counts as a failed attempt below.
                try {
                    Context context = installer.a;
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    data = vh_2.g(context, context.getPackageName(), Integer.toString(info.versionCode));
                } catch (Throwable ignored) {
                    data = null;
                }
                // The result is stored even when null, so installer.h holds the outcome of the
                // latest attempt.
                installer.h = data;
                // Retries stop once arg reaches 4: starting from 0 there are at most five
                // attempts, with delays of 0, 1, 2, 3 and 4 seconds, 10 seconds in all.
                if (arg < 4) {
                    // A non-null result that passes every check ends the chain; failing any one of
                    // them schedules another attempt.
                    if (!(data != null && data.c0() && !data.n0().equals("0000000000000000000000000000000000000000000000000000000000000000") && data.d0() && data.m0().A() && data.m0().w() != -2)) {
                        int nextCount = arg + 1;
                        // A retry also requires installer.l to be set; when it is clear, a failed
                        // attempt is the last.
                        if (installer.l) {
                            Future<?> future = installer.b.submit(new MultiTaskRunnable(nextCount, 2, installer));
                            if (nextCount == 0) {
                                installer.i = future;
                            }
                        }
                    }
                }
                return;
            case 3:
                gi_2 eventTracker = (gi_2) target;
                int count2 = arg;
                xc0 analytics = eventTracker.d;
                if (analytics != null) {
                    n51 builder = analytics.a();
                    // Sets "action" to "cct_nav" and the navigation count, as a string, under
                    // "cct_navs" before n is called.
                    builder.i("action", "cct_nav");
                    builder.i("cct_navs", String.valueOf(count2));
                    builder.n();
                    return;
                }
                return;
            case 4:
                zw adWebView = (zw) target;
                int visibility = arg;
                // Visibility is forwarded only if a listener is set in s; otherwise the change is
                // dropped.
                fx viewListener = adWebView.s;
                if (viewListener != null) {
                    viewListener.onWindowVisibilityChanged(visibility);
                    return;
                }
                return;
            case 5:
                sx adWebView2 = (sx) target;
                int visibility2 = arg;
                // Same forwarding as branch 4 for the other view class, whose listener is held in
                // i.
                fx viewListener2 = adWebView2.i;
                if (viewListener2 != null) {
                    viewListener2.onWindowVisibilityChanged(visibility2);
                    return;
                }
                return;
            case 6:
                ((lz) target).b.onAudioFocusChange(arg);
                return;
            case 7:
                hg1 player = (hg1) target;
                int index = arg;
                int f = ((if1) player.b[index].e).c;
                ph1 eventDispatcher = player.w;
                // Passes l(), the code 1033 and an xf1(23) payload to i on the player's w field.
                eventDispatcher.i(eventDispatcher.l(), 1033, new xf1(23));
                return;
            case 8:
                eq0 loader = (eq0) target;
                int index2 = arg;
                String tag = vm0.a;
                m51 virtualDisplay = ((ag1) loader.d).b.C;
                zf1 callback = new zf1(index2);
                ll0 looper = (ll0) virtualDisplay.d;
                // The boolean passed to lh_2.e0 is whether the calling thread's Looper is the one
                // held by looper.a.
                lh_2.e0(Looper.myLooper() == looper.a.getLooper());
                // The counter in b goes up before the p01 task carrying the callback is queued on
                // c, and m is called with the index after that.
                int pendingCount = virtualDisplay.b + 1;
                virtualDisplay.b = pendingCount;
                p01 task = new p01(virtualDisplay, 20, callback);
                ((ll0) virtualDisplay.c).b(task);

                Integer i = (Integer) virtualDisplay.f;
                virtualDisplay.m(index2);
                return;
            case 9:
                com.google.android.material.datepicker.l_2 picker = (com.google.android.material.datepicker.l_2) target;
                int selectedPosition = arg;
                // Scrolls picker.j to position arg with animation rather than jumping there.
                picker.j.smoothScrollToPosition(selectedPosition);
                return;
            case 10:
                com.vungle.warren.utility.t_2 poster = (com.vungle.warren.utility.t_2) target;
                int action = arg;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so handlers added or removed
                // while one runs do not disturb this dispatch.
                for (com.vungle.warren.utility.s_2 handler : (CopyOnWriteArraySet<com.vungle.warren.utility.s_2>) (CopyOnWriteArraySet) poster.f) {
                    handler.a(action);
                }
                return;
            case 11:
                ArrayList arrayList = (ArrayList) target;
                int size = arrayList.size();
                if (arg != 1) {
                    if (size > 0) {
                        arrayList.get(0).getClass();
                        throw new ClassCastException();
                    }
                } else if (size > 0) {
                    arrayList.get(0).getClass();
                    throw new ClassCastException();
                }
                return;
            case 12:
                ec.c_2 handler2 = (ec.c_2) target;
                int code = arg;
                k0.e_2 delegate = (k0.e_2) handler2.c;
                // The code is dropped when no delegate is set.
                if (delegate != null) {
                    delegate.c(code);
                }
                return;
            // Any other type calls cancel with arg on the service's g field.
            default:
                ((SystemForegroundService) target).g.cancel(arg);
        }
    }

    /**
     * Fixes type 7, with the player as target and count as arg.
     */
    public MultiTaskRunnable(hg1 player, int count, boolean v) {
        this.type = 7;
        this.target = player;
        this.arg = count;
    }

    public MultiTaskRunnable(ArrayList arrayList, int count, Throwable t) {
        this.type = 11;
        // The list is copied, so later changes to the caller's list do not reach what run sees.
        this.target = new ArrayList(arrayList);
        this.arg = count;
    }
}
