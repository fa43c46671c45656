/* Stand-in for the Google UMP library's consent-wall web view (renamed consent.ConsentWallView, AAR-only): called members only. */
package consent;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentWallView {
    public boolean wallLoaded;
    public final Controller controller = new Controller();

    public static class Controller {
        public final Loader loader = new Loader();

        public void handleUrl(String url) {
        }
    }

    public static class Loader {
        public final AtomicReference<Object> failureListener = new AtomicReference<>();
    }
}
