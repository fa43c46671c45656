// Stand-in for the attribution library's renamed singleton (an outside SDK, not rebuilt): holds the
// handler once initialised (c) and the session parameters added before that (d).
package com.google.android.gms.internal.measurement;

import app.sdk.helpers.LoggerFactory;

public class d4_2 {
    public Object c;
    public Object d;

    public d4_2(int kind, boolean flag) {
    }

    /** Under the same renamed name, the tagged logger that app.log.android.GlobalLogger.forTag returns. */
    public d4_2(String tag, app.log.android.Logger logger) {
    }

    /** Under the same renamed name, the upstream flow that app.flow.FlowCollectorAdapter collects from: c(collector) starts it; it emits nothing here. */
    public void c(Object collector) {
    }

    /** True once initialised; otherwise logs that the action (when named) is dropped. */
    public boolean l(String action) {
        if (c != null) {
            return true;
        }
        if (action != null) {
            LoggerFactory.getLogger().error("Tracker not initialized, can't perform %s", action);
        }
        return false;
    }

    /** Under the same renamed name, the Play services toString helper: names the owner's class and lists the fields added with k(). */
    private Object owner;
    private final StringBuilder fields = new StringBuilder();

    public d4_2(Object owner) {
        this.owner = owner;
    }

    public d4_2 k(Object value, String name) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        fields.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        if (owner == null) {
            return super.toString();
        }
        return owner.getClass().getSimpleName() + "{" + fields + "}";
    }
}
