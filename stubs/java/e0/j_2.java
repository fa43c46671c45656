/** Stand-in for a ConstraintLayout internal (renamed): one attribute group of a constraint; a reads it from attributes. */
package e0;

import android.content.Context;
import android.util.AttributeSet;

public class j_2 {
    public boolean a;
    public int h0;

    public void a(Context context, AttributeSet attrs) {
    }
}
