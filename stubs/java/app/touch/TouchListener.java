/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.touch;

import android.view.MotionEvent;

public interface TouchListener {
    void forwardTouchEvent(MotionEvent event);
}
