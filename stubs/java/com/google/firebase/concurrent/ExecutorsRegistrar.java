/* Stand-in for Firebase's ExecutorsRegistrar (AAR-only): the lazily made scheduled executors; none here. */
package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class ExecutorsRegistrar {
    public static final Supplier<ScheduledExecutorService> a = () -> null;
    public static final Supplier<ScheduledExecutorService> b = () -> null;
    public static final Supplier<ScheduledExecutorService> c = () -> null;

    private ExecutorsRegistrar() {
    }
}
