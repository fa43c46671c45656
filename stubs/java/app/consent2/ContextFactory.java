/** Stand-in for a consentmanager CMP internal (renamed): the DI graph's context factory; keeps the context. */
package app.consent2;

import android.content.Context;

public class ContextFactory {
    public final Context context;

    public ContextFactory(Context context, int kind) {
        this.context = context;
    }
}
