/* Stand-in for the renamed Firebase measurement "log event" call: run by c1_2.e, it records the event on the client. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class l1_2 implements Runnable {
    private final c1_2 client;
    private final String name;
    private final Bundle bundle;

    public l1_2(c1_2 client, String origin, String name, Bundle bundle, boolean fromApp) {
        this.client = client;
        this.name = name;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        client.events.add(name);
        client.params.add(bundle);
    }
}
