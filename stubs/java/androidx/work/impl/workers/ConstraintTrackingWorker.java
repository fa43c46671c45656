/* Stand-in for WorkManager's ConstraintTrackingWorker (AAR-only, renamed members): only what androidx.lifecycle.z_2 kind 2 reads; unreached, so plain. */
package androidx.work.impl.workers;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public static final String m = "ConstraintTrkngWrkr";
    public final Object i = new Object();
    public volatile boolean j;
    public final ResultFuture k = new ResultFuture();
    public Delegate l;
    public Object h;

    public InputData getInputData() {
        return new InputData();
    }

    public WorkerFactory getWorkerFactory() {
        return new WorkerFactory();
    }

    public Context getApplicationContext() {
        return null;
    }

    public UUID getId() {
        return null;
    }

    public Object getTaskExecutor() {
        return null;
    }

    public Executor getBackgroundExecutor() {
        return null;
    }

    /** The worker's input: b(key) reads a string value. */
    public static class InputData {
        public String b(String key) {
            return null;
        }
    }

    /** The settable result future: i(result) completes it. */
    public static class ResultFuture {
        public boolean i(Object result) {
            return false;
        }
    }

    /** Builds the delegate worker by class name. */
    public static class WorkerFactory {
        public Delegate a(Context context, String className, Object params) {
            return null;
        }
    }

    /** The delegate worker. */
    public static class Delegate {
        public Work startWork() {
            return null;
        }
    }

    /** The delegate's pending work. */
    public static class Work {
        public void addListener(Runnable listener, Executor executor) {
        }
    }
}
