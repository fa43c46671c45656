/* Stand-in for a renamed Kotlin collections helper (kotlin.collections.n0_2): a(values) is setOf(values). */
package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class n0_2 {
    private n0_2() {
    }

    public static Set a(Object... values) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(values)));
    }
}
