/** Stand-in for a Google Play services internal (renamed): D gives its background executor. */
package xa;

import java.util.concurrent.Executor;

public class o_2 {
    public Executor D() {
        return null;
    }
}
