/** Stand-in for a renamed Google UMP internal (its executors). */
package app.consent2;

import java.util.concurrent.Executor;

public final class ConsentExecutors {
    public static final Executor DEFAULT = Runnable::run;

    private ConsentExecutors() {
    }
}
