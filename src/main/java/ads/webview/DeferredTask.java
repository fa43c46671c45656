/*
 * Carries one deferred job chosen by kind. run switches on the kind and reads arg1, arg2 and
 * timestamp as that job's inputs, casting them to the types the branch expects. The jobs include
 * reading feature vectors on a database executor and recording player and ad timing events. Others
 * turn a deep link into a click package, store a timestamped entry, delay a scheduled task, apply
 * consent or update the tracked screen. The argument types must match the branch, or its casts
 * throw ClassCastException.
 */
package ads.webview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.ConsentHandler;
import analytics.MeasurementHost;
import analytics.ScreenInfo;
import analytics.ScreenTracker;
import analytics.ServiceClient;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.internal.ads.a50;
import com.google.android.gms.internal.ads.a9_2;
import com.google.android.gms.internal.ads.ag1;
import com.google.android.gms.internal.ads.as0;
import com.google.android.gms.internal.ads.cg1;
import com.google.android.gms.internal.ads.g9_2;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.lh1;
import com.google.android.gms.internal.ads.n51;
import com.google.android.gms.internal.ads.ph1;
import com.google.android.gms.internal.ads.pr0;
import com.google.android.gms.internal.ads.vm0;
import com.google.android.gms.internal.ads.xf1;

import app.sdk.helpers.ClickBuilder;
import app.sdk.helpers.ClickPackage;
import app.sdk.helpers.DeeplinkProcessor;
import app.sdk.helpers.HelperTask;
import app.sdk.helpers.LoggerFactory;
import app.sdk.helpers.SdkConfig;
import app.sdk.helpers.SdkPreferences;
import app.sdk.helpers.SdkUtil;
import app.sdk.helpers.SessionParams;
import app.sdk.helpers.TrackingHelperKt;

import device.DeviceData;
import events.ListenerQueue;

import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run. Kinds 0 to 7 have their own cases, and any other value takes the
     * screen-update default.
     */
    public final int kind;
    public Object arg1;
    public Object arg2;
    public long timestamp;

    /**
     * Picks kind 7 with no inputs. arg1 and arg2 must be assigned before run, because that branch
     * dereferences both.
     */
    public DeferredTask() {
        this.kind = 7;
    }

    public DeferredTask(int kind, long j, Object arg1, Object arg2, boolean bool) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.timestamp = j;
    }

    /**
     * Stores the second object as arg1 and the first as arg2, so (holder, time, input, kind) reads
     * back as arg1 = input and arg2 = holder.
     */
    public DeferredTask(Object obj, long j, Object obj2, int i) {
        this.kind = i;
        this.timestamp = j;
        this.arg1 = obj2;
        this.arg2 = obj;
    }

    /**
     * Makes the same swap. SignalStore passes (this, callback, j, 0), which lands as arg1 =
     * callback and arg2 = the store, the order in which case 0 casts them.
     */
    public DeferredTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.arg2 = obj;
        this.arg1 = obj2;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultCallback callback = (ResultCallback) this.arg1;
                SignalStore signalStore = (SignalStore) this.arg2;
                FeatureVectors vectors;
                // An enabled store already holds its vectors, so no database work is done.
                if (signalStore.enabled) {
                    vectors = (FeatureVectors) signalStore.store;
                } else {
                    vectors = null;
                    DatabaseManager dbManager = DatabaseManager.getInstance();
                    VectorRequest request = (VectorRequest) signalStore.source;
                    long j = this.timestamp;
                    // If the database is not open, vectors stays null and the callback receives
                    // null.
                    if (dbManager.open) {
                        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) dbManager.database;
                        ExecutorService executorService = (ExecutorService) dbManager.executor;
                        FeatureVectors featureVectors = new FeatureVectors(request.spec);
                        try {
                            // The read runs on the database's own executor, and this thread blocks
                            // on the latch until the DbTask counts it down.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            executorService.execute(new DbTask(request, sQLiteDatabase, featureVectors, countDownLatch, 1, false));
                            // Waiting for thread to complete
                            if (j > 0) {
                                countDownLatch.await(j, TimeUnit.MILLISECONDS);
                            } else {
                                countDownLatch.await();
                            }
                        } catch (RejectedExecutionException | InterruptedException e) {
                            // A rejected submit or an interrupt is only logged. The same, possibly
                            // empty, vectors object is still handed to the callback.
                            StringBuilder sb = new StringBuilder();
                            sb.append("ADCDbReader.calculateFeatureVectors failed with: ");
                            sb.append(e.toString());
                            String sb2 = sb.toString();
                            AdLogger.log(0, 0, "" + sb2, true);
                        }
                        vectors = featureVectors;
                    }
                }
                callback.onResult(vectors);
                return;
            case 1:
                n51 owner = (n51) this.arg1;
                Object value = this.arg2;
                long time = this.timestamp;
                String tag = vm0.a;
                cg1 player = ((ag1) owner.d).b;
                ph1 tracker = player.t;
                lh1 session = tracker.l();
                // The value and time are recorded on every run. Listeners are notified below only
                // when the player's L is this very object, compared by reference.
                tracker.i(session, 26, new as0(session, value, time));
                if (player.L == value) {
                    ListenerQueue listeners = player.o;
                    listeners.queueEvent(26, new xf1(0));
                    listeners.flush();
                }
                return;
            case 2:
                a9_2 a9Var = (a9_2) this.arg2;
                g9_2 g9Var = a9Var.b;
                String text = (String) this.arg1;
                // The timestamped text goes to b first, and then b receives the holder's string
                // form.
                g9Var.a(this.timestamp, text);
                a9Var.b.b(a9Var.toString());
                return;
            case 3:
                long j2 = this.timestamp;
                zzea zzeaVar = (zzea) this.arg1;
                jr0 jr0Var = (jr0) this.arg2;
                n51 n51Var = jr0Var.p;
                if (n51Var != null) {
                    // Only an a50 contributes its string f. Any other type, or null, passes null.
                    String str = (zzeaVar instanceof a50 ? (a50) zzeaVar : null) == null ? null : ((a50) zzeaVar).f;
                    pr0 pr0Var = jr0Var.r;
                    n51Var.t("paa", "pano_ts", j2, jr0Var.e.zzd, jr0Var.i(), str, pr0Var, jr0Var.b());
                    return;
                }
                return;
            case 4:
                DeeplinkProcessor processor = (DeeplinkProcessor) this.arg2;
                final Uri uri = (Uri) this.arg1;
                final long currentTimeMillis = this.timestamp;

                // A disabled processor drops the link without logging it.
                if(!processor.isEnabled()) {
                    return;
                }

                DecimalFormat decimalFormat = SdkUtil.decimalFormat;
                String uriString = uri == null ? null : uri.toString();
                // Login callback links (fb/vk authorize with an access token) are skipped
                if (uriString == null || uriString.length() == 0
                        || uriString.matches("^(fb|vk)[0-9]{5,}[^:]*://authorize.*access_token=.*")) {
                    processor.logger.log("Deep link (" + uri + ") processing skipped");
                    return;
                }

                SdkConfig config = processor.config;
                DeviceData deviceData = processor.deviceData;
                SessionParams sessionParams = processor.sessionParams;
                SdkPreferences preferences = processor.preferences;
                final String str2 = (String) uri.toString();
                ClickPackage clickPackage = null;
                if (str2 != null && str2.length() != 0) {
                    LoggerFactory.getLogger().debug("Url to parse (%s)", uri);
                    UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
                    // Unregistered parameters are accepted, and their values keep every character
                    // except NUL.
                    urlQuerySanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
                    urlQuerySanitizer.setAllowUnregisteredParamaters(true);
                    urlQuerySanitizer.parseUrl(str2);

                    ClickBuilder builder = TrackingHelperKt.parseReferrerParams(urlQuerySanitizer.getParameterList(), processor.activityState, processor.adjustConfig, processor.deviceInfo, processor.sessionParameters);

                    // A null builder leaves clickPackage null, so nothing is sent.
                    if (builder != null) {
                        // The click carries the full link and the time given in timestamp, not the
                        // time of sending.
                        builder.deeplink = uri.toString();
                        builder.clickTime = currentTimeMillis;
                        clickPackage = builder.build("deeplink");
                    }
                }
                if (clickPackage == null) {
                    return;
                }

                processor.clickHandler.send(clickPackage);
                return;
            case 5:
                com.facebook.k_2 kVar = new com.facebook.k_2((Context) this.arg1);
                String str3 = (String) this.arg2;
                long j3 = this.timestamp;
                synchronized (kVar) {
                    try {
                        // A new [string, time, 0] triple is appended only when e returns null for
                        // this time and string, and only while the stored array's length is not
                        // 10. The whole array is then written back through k. A JSONException
                        // drops the entry without logging.
                        if (kVar.e(j3, str3) == null) {
                            JSONArray entries = kVar.f();
                            if (entries.length() != 10) {
                                JSONArray jSONArray = new JSONArray();
                                jSONArray.put(0, str3);
                                jSONArray.put(1, j3);
                                jSONArray.put(2, 0);

                                entries.put(jSONArray);

                                kVar.k(entries);
                            }
                        }
                    } catch (JSONException unused) {
                        // ignored
                    }
                }
                return;
            case 6:
                try {
                    // Blocks the running thread for timestamp milliseconds; a negative value makes
                    // Thread.sleep throw IllegalArgumentException. An interrupt is logged, and the
                    // task is still scheduled at once.
                    Thread.sleep(this.timestamp);
                } catch (InterruptedException e2) {
                    LoggerFactory.getLogger().error("Sleep delay exception: %s", e2.getMessage());
                }
                ((TaskScheduler) this.arg2).schedule((Runnable) this.arg1);
                return;
            case 7:
                ConsentHandler consentHandler = (ConsentHandler) this.arg1;
                Bundle bundle = (Bundle) this.arg2;
                long j4 = this.timestamp;
                // Consent from the bundle is applied only when the host's app id is null or empty.
                // When an id is present, this run only writes a debug log.
                if (TextUtils.isEmpty(((MeasurementHost) consentHandler.host).getAppInfo().getGoogleAppId())) {
                    consentHandler.applyConsent(bundle, 0, j4);
                    return;
                } else {
                    consentHandler.getLog().debug.log("Using developer consent only; google app id found");
                    return;
                }
            // Any other kind takes arg1 as the screen and arg2 as its tracker. The pending screen
            // is cleared after the update, and then the service client is readied and given a
            // kind-14 helper task.
            default:
                ((ScreenTracker) this.arg2).updateScreen((ScreenInfo) this.arg1, false, this.timestamp);
                ScreenTracker screenTracker = (ScreenTracker) this.arg2;
                screenTracker.pendingScreen = null;
                ServiceClient serviceClient = ((MeasurementHost) screenTracker.host).getServiceClient();
                serviceClient.ensureWorker();
                serviceClient.ensureInitialized();
                serviceClient.runOnService(new HelperTask(serviceClient, 14, null));
                return;
        }
    }
}
