// Stand-in for androidx.core's RemoteInput (an AAR-only library): the constructor a helper in
// app.sdk.helpers.TrackingHelperKt calls. Nothing in the app runs it.
package androidx.core.app;

import android.os.Bundle;

import java.util.Set;

public final class RemoteInput {
    public RemoteInput(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormTextInput,
            int editChoicesBeforeSending, Bundle extras, Set<String> allowedDataTypes) {
    }
}
