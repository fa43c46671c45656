/** Stand-in for a kotlin-reflect internal (renamed): a descriptor whose n lazily computes a list. */
package ki;

import kotlin.Lazy;

public class t0_2 {
    public Lazy<Object> n;
}
