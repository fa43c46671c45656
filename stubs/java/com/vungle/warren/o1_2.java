/** Stand-in for a Vungle SDK internal (renamed): the session-event tracker (k: count, j: batch size, m: the store); sends nothing. */
package com.vungle.warren;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import storage.StoreException;

public class o1_2 {
    public final AtomicInteger k = new AtomicInteger();
    public int j;
    public Store m;

    public static void a(o1_2 tracker, List events) {
    }

    public interface Store {
        void save(Object item) throws StoreException;

        Result loadAll(Class type);
    }

    public interface Result {
        Object get();
    }
}
