/** Stand-in for a Firebase internal (renamed): a component built from a context and a j7.d_2. */
package j7;

import android.content.Context;

public class e_2 {
    public e_2(Context context, d_2 value) {
    }
}
