/** Stand-in for a renamed Google UMP internal (the consent module of its DI graph); plain. */
package app.consent2;

import java.util.concurrent.Executor;

public class ConsentModule {
    public ConsentModule(consentcore.ConsentClient client, Executor executor) {
    }
}
