/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.consent2;

import android.app.Application;

public class ApplicationBinding {
    public ApplicationBinding(Application application) {
    }
}
