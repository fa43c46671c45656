/** Stand-in for a renamed Google UMP internal (the application module of its DI graph); plain. */
package app.consent2;

import android.app.Application;

public class ConsentApplicationModule {
    public ConsentApplicationModule(Application application) {
    }
}
