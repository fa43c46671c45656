/* Stand-in for the renamed Firebase measurement client behind FirebaseAnalytics: e(task) runs a queued measurement call (l1_2 log event, h1_2 collection switch) at once. Sends nothing. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class c1_2 {
    /** Event names logged, in order, each with its parameters. */
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();
    public Boolean collectionEnabled;

    public void e(Object task) {
        ((Runnable) task).run();
    }
}
