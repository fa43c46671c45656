/* Stand-in for the VK ID SDK's main object under its renamed name (AAR-only): the one registered instance (h, under lock g), its auth callbacks (d.c). */
package hf;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class o_2 {
    public static final Object g = new Object();
    public static volatile o_2 h;
    /** The SDK's logger, handed to the log holder. */
    public static final Object i = new Object();

    /** The auth callbacks (c) of this instance. */
    public static final class Callbacks {
        public final Set<Object> c = new CopyOnWriteArraySet<>();
    }

    public final xf.c_2 a;
    public final Callbacks d = new Callbacks();

    public o_2(xf.c_2 locator) {
        this.a = locator;
    }
}
