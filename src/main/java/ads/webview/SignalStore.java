/*
 * A multi-purpose holder whose four fields take a different role under each constructor. Depending
 * on how it was built, it serves feature vectors through DeferredTask or caches a string token in
 * shared preferences. It can also log timed events onto a pending Task, wrap an output with a
 * SparseArray cache for type 3, or hold an executor as a lazy singleton. Each method assumes its
 * own constructor's field layout, so calling it on an instance built another way breaks its casts
 * or reads fields meant for another role.
 */
package ads.webview;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.util.SparseArray;

import analytics.PrefsStore;

import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.bw0;
import com.google.android.gms.internal.ads.cm1;
import com.google.android.gms.internal.ads.cx0;
import com.google.android.gms.internal.ads.e9_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.hx0;
import com.google.android.gms.internal.ads.jx0;
import com.google.android.gms.internal.ads.kb0;
import com.google.android.gms.internal.ads.lh_2;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.m5;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.p5;
import com.google.android.gms.internal.ads.qg0;
import com.google.android.gms.internal.ads.ql1;
import com.google.android.gms.internal.ads.rl1;
import com.google.android.gms.internal.ads.ua1;
import com.google.android.gms.internal.ads.vl1;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.ads.yx0;
import com.google.android.gms.internal.ads.zl1;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import common.Checks;
import common.RemoteClient;
import flow.TaskContinuation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class SignalStore implements com.google.android.gms.internal.ads.c1_2, zl1 {
    public Object source;
    public Object store;
    public Object executor;
    public boolean enabled;

    /**
     * Copied into each event record that logEvent builds while enabled.
     */
    public static volatile int version = 1;
    public static volatile SignalStore instance;

    public SignalStore() {
        this.enabled = false;
        this.source = null;
        this.executor = null;
    }

    public SignalStore(Object obj, o8_2 o8_2) {
        this.source = obj;
        this.executor = o8_2;
        this.store = null;
    }

    public SignalStore(Context context, Object executor, Object store, boolean bool) {
        this.source = context;
        this.executor = executor;
        this.store = store;
        this.enabled = bool;
    }

    /**
     * Copies each schema column's value from the message into ContentValues, skipping null values
     * and unsupported types. Booleans, Longs, Doubles and Strings go in as they are. Any other
     * Number is stored as a long only when it is whole and the column type is INTEGER (ignoring
     * case), and as a double otherwise. For example, Integer 3 gives 3L in an INTEGER column but
     * 3.0 in a REAL one.
     */
    public static ContentValues buildContentValues(JsonMessage jsonObject, TableSchema tableSchema) {
        ContentValues contentValues = new ContentValues();
        for (Column column : (ArrayList<Column>) tableSchema.columns) {
            String key = column.name;
            Object r = jsonObject.opt(key);
            if (r != null) {
                if (r instanceof Boolean) {
                    contentValues.put(key, (Boolean) r);
                } else if (r instanceof Long) {
                    contentValues.put(key, (Long) r);
                } else if (r instanceof Double) {
                    contentValues.put(key, (Double) r);
                } else if (r instanceof Number) {
                    Number number = (Number) r;
                    if (number.doubleValue() != number.longValue() || !"INTEGER".equalsIgnoreCase(column.type)) {
                        contentValues.put(key, number.doubleValue());
                    } else {
                        contentValues.put(key, number.longValue());
                    }
                } else if (r instanceof String) {
                    contentValues.put(key, (String) r);
                }
            }
        }
        return contentValues;
    }

    /** 
     * 获取SignalStore单例对象
     */
    public static SignalStore getInstance() {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two threads from each creating one. Kind 0 takes the constructor's
        // default branch, which creates the executor.
        if (SignalStore.instance == null) {
            synchronized (SignalStore.class) {
                if (SignalStore.instance == null) {
                    SignalStore.instance = new SignalStore(0);
                }
            }
        }
        return SignalStore.instance;
    }

    /**
     * Runs the job that completes the returned Task on the given executor, with bool choosing the
     * job. bool is also stored as enabled, which later decides whether logEvent builds records or
     * only chains kb0.
     */
    public static SignalStore create(Executor executor, Context context, boolean bool) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        if (bool) {
            executor.execute(new qg0(context, 15, taskCompletionSource));
        } else {
            executor.execute(new b90(taskCompletionSource, 20));
        }
        return new SignalStore(context, executor, taskCompletionSource.getTask(), bool);
    }

    public static void disconnect(SignalStore signalStore) {
        // Locking on store serializes concurrent disconnects. source is nulled afterwards, so a
        // second call does nothing.
        synchronized (((Object) signalStore.store)) {
            if (((ye_2) signalStore.source) != null) {
                RemoteClient client = (ye_2) signalStore.source;
                client.disconnect();
                signalStore.source = null;
                Binder.flushPendingCommands();
            }
        }
    }

    @Override
    public void i(com.google.android.gms.internal.ads.o1_2 target) {
        ((com.google.android.gms.internal.ads.c1_2) this.source).i(target);
    }

    /**
     * A null request gives the callback null at once, and an enabled store hands back its cached
     * vectors. Otherwise a kind-0 DeferredTask, with j as its wait limit, goes to the executor. If
     * the executor refuses it, only a log line is written and the callback is not called here.
     */
    public void calculateFeatureVectors(ResultCallback callback, long j) {
        VectorRequest request = (VectorRequest) this.source;
        if (request == null) {
            callback.onResult(null);
        } else if (this.enabled) {
            callback.onResult((FeatureVectors) this.store);
        } else if (!MainThreadPoster.tryExecute((ThreadPoolExecutor) this.executor, new DeferredTask(this, callback, j, 0))) {
            AdLogger.log(0, 0, "Execute ADCOdtEventsListener.calculateFeatureVectors failed", true);
        }
    }

    /**
     * Collects one rl1 per index below ln.a, pairing index i3 with iArr[i3], so iArr needs at
     * least ln.a entries. All the items share one ql1. The array starts at four slots and is
     * copied into a larger one whenever cx0.d returns a capacity above its length.
     */
    @Override
    public yx0 c(int i, ln ln, int[] iArr) {
        cm1 cm1Source = (cm1) this.source;
        vl1 vl1Source = (vl1) this.executor;
        ql1 shared = new ql1(cm1Source, vl1Source);
        int i2 = ((int[]) this.store)[i];
        hx0 empty = jx0.c;
        lh_2.m(4, "initialCapacity");
        Object[] objArr = new Object[4];
        int size = 0;

        for (int i3 = 0; i3 < ln.a; i3++) {
            rl1 item = new rl1(i, ln, i3, vl1Source, iArr[i3], this.enabled, shared);
            int length = objArr.length;
            int newSize = size + 1;
            int capacity = cx0.d(length, newSize);
            if (capacity > length) {
                objArr = Arrays.copyOf(objArr, capacity);
            }
            objArr[size] = item;
            size = newSize;
        }
        return jx0.m(size, objArr);
    }

    /**
     * Sets enabled and releases the source and executor of the SignalStore(int) layout. The
     * executor is nulled after release.
     */
    public void close() {
        this.enabled = true;
        MainThreadPoster.release((androidx.lifecycle.z_2) this.source);
        MainThreadPoster.release((app.dispatch2.TaskRunnable) this.executor);
        this.executor = null;
    }

    /**
     * Forwards to the wrapped output. Then, if any non-3 request has set enabled, it sets the i
     * flag on every cached entry.
     */
    @Override
    public void e() {
        ((com.google.android.gms.internal.ads.c1_2) this.source).e();
        if (this.enabled) {
            int i = 0;
            while (true) {
                SparseArray sparseArray = (SparseArray) this.store;
                if (i >= sparseArray.size()) {
                    return;
                }
                ((p5) sparseArray.valueAt(i)).i = true;
                i++;
            }
        }
    }

    /**
     * Builds a j4_2 bound to this store with the name and default. The last argument is 0 here, 1
     * for the long variant and 2 for the string variant.
     */
    public j4_2 newFlagRecord(String str, boolean bool) {
        Boolean valueOf = Boolean.valueOf(bool);
        Object defaults = j4_2.g;
        return new j4_2(this, str, valueOf, 0);
    }

    public j4_2 newRecord(String str, String str2) {
        Object defaults = j4_2.g;
        return new j4_2(this, str, str2, 2);
    }

    public j4_2 newTimedRecord(long j, String str) {
        Long valueOf = Long.valueOf(j);
        Object defaults = j4_2.g;
        return new j4_2(this, str, valueOf, 1);
    }

    /**
     * A second argument other than 3 sets enabled and goes straight to the output. Type 3 returns
     * one p5 per i; the p5 is built on the first call from the output's type-3 result and the m5,
     * then reused.
     */
    @Override
    public com.google.android.gms.internal.ads.u1 h(int i, int i2) {
        com.google.android.gms.internal.ads.c1_2 output = (com.google.android.gms.internal.ads.c1_2) this.source;
        if (i2 != 3) {
            this.enabled = true;
            return output.h(i, i2);
        }
        SparseArray sparseArray = (SparseArray) this.store;
        p5 p5Var = (p5) sparseArray.get(i);
        if (p5Var != null) {
            return p5Var;
        }
        p5 p5Var2 = new p5(output.h(i, 3), (m5) this.executor);
        sparseArray.put(i, p5Var2);
        return p5Var2;
    }

    /**
     * Reads the preference keyed by source once and caches it in executor, with enabled marking
     * the read done. A missing value caches null, which stays until setToken replaces it.
     */
    public String getToken() {
        if (!this.enabled) {
            this.enabled = true;
            this.executor = ((PrefsStore) this.store).getPreferences().getString(((String) this.source), null);
        }
        return (String) this.executor;
    }

    /** The token under the names the measurement start-up reads and writes it by. */
    public String get() {
        return getToken();
    }

    public void set(String str) {
        setToken(str);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. The
     * cache is set too, so the next getToken returns the new value whether or not it rereads.
     */
    public void setToken(String str) {
        SharedPreferences.Editor edit = ((PrefsStore) this.store).getPreferences().edit();
        edit.putString(((String) this.source), str);
        edit.apply();
        this.executor = str;
    }

    public void reportEvent(int i, long j) {
        logEvent(i, j, null, null, null);
    }

    public void reportError(int i, long j, Exception exc) {
        logEvent(i, j, exc, null, null);
    }

    /**
     * When disabled, only kb0 is chained onto the stored Task. Otherwise the record gets the
     * package name, time j and version, plus the stack trace and exception class name when exc is
     * given and str2 and str when they are non-null. It is then chained through a TaskContinuation
     * carrying i. Both paths run on the stored executor.
     */
    public Task logEvent(int i, long j, Exception exc, String str, String str2) {
        if (!this.enabled) {
            return ((Task) this.store).continueWith((Executor) this.executor, new kb0((byte) 0, 23));
        }
        Context context = (Context) this.source;
        ua1 u = ea_2.w();
        String packageName = context.getPackageName();
        u.d();
        ea_2.x((ea_2) u.c, packageName);
        u.d();
        ea_2.B((ea_2) u.c, j);
        int i2 = version;
        u.d();
        ea_2.D((ea_2) u.c, i2);
        if (exc != null) {
            Object obj = bw0.a;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exc.printStackTrace(printWriter);
            String stringWriter2 = stringWriter.toString();
            u.d();
            ea_2.C((ea_2) u.c, stringWriter2);
            String name = exc.getClass().getName();
            u.d();
            ea_2.A((ea_2) u.c, name);
        }
        if (str2 != null) {
            u.d();
            ea_2.y((ea_2) u.c, str2);
        }
        if (str != null) {
            u.d();
            ea_2.z((ea_2) u.c, str);
        }
        TaskContinuation continuation = new TaskContinuation(i, 9, u);
        return ((Task) this.store).continueWith((Executor) this.executor, continuation);
    }

    /**
     * Token layout: the store goes in store and the key in source, after the key passes through
     * Checks.requireNotEmpty.
     */
    public SignalStore(PrefsStore prefsStore, String str) {
        this.store = prefsStore;
        Checks.requireNotEmpty(str);
        this.source = str;
    }
    public SignalStore(e9_2 e9_22) {
        this.enabled = false;
        this.source = null;
        this.executor = null;
        this.store = e9_22;
    }
    /**
     * Kind 1 starts enabled, with a z_2 bound to this in source. Any other kind, including the
     * singleton's 0, gets an executor from MainThreadPoster.createExecutor and starts disabled.
     */
    public SignalStore(int kind) {
        switch (kind) {
            case 1:
                this.enabled = true;
                this.source = new androidx.lifecycle.z_2(this, 17);
                return;
            default:
                this.executor = MainThreadPoster.createExecutor();
                this.store = null;
                this.enabled = false;
                return;
        }
    }
    /**
     * Layout used by h and e: source is the output, executor is the m5 given to each p5, and store
     * is the SparseArray cache.
     */
    public SignalStore(com.google.android.gms.internal.ads.c1_2 output, m5 m5Var) {
        this.source = output;
        this.executor = m5Var;
        this.store = new SparseArray();
    }
    public SignalStore(Uri uri, String str, String str2, boolean z, boolean z2) {
        this.source = uri;
        this.executor = str;
        this.store = str2;
        this.enabled = z;
    }

}
