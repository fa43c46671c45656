/** Stand-in for a renamed library internal (a view holding an optional touch handler); plain. */
package touch;

import android.view.MotionEvent;

public class TouchHost {
    public Handler touchHandler;

    public interface Handler {
        void handleTouch(MotionEvent event);
    }
}
