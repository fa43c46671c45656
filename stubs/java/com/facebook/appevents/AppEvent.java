/* Stand-in for the Facebook SDK's app event (com.facebook.appevents.AppEvent, AAR-only): its JSON (b) and whether it was logged implicitly (d). */
package com.facebook.appevents;

import org.json.JSONObject;

public class AppEvent {
    public final JSONObject b;
    public final boolean d;

    public AppEvent(JSONObject json, boolean implicit) {
        this.b = json;
        this.d = implicit;
    }
}
