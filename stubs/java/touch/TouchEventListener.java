/** Stand-in for a renamed library internal (touch event listener) that the merged handler implements. */
package touch;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
}
