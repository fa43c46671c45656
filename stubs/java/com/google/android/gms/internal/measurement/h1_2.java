/* Stand-in for the renamed Firebase measurement "set collection enabled" call: run by c1_2.e. */
package com.google.android.gms.internal.measurement;

public class h1_2 implements Runnable {
    private final c1_2 client;
    private final Boolean enabled;

    public h1_2(c1_2 client, Boolean enabled, int unused) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}
