/* Stand-in for a renamed library internal (r2.h_2): a result sink called with a code and an Intent. */
package r2;

import android.content.Intent;

public interface h_2 {
    void a(int code, Intent data);
}
