/** Stand-in for a renamed androidx internal (OnApplyWindowInsetsListener) that the merged handler implements. */
package insets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets);
}
