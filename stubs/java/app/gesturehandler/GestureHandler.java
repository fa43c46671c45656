/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.gesturehandler;

import android.view.MotionEvent;

public class GestureHandler {
    public void handleTouch(MotionEvent event) {
    }
}
