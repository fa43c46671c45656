/* Stand-in for a renamed Kotlin collections helper (kotlin.collections.u_2): f(array) is listOf(array). */
package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class u_2 {
    private u_2() {
    }

    public static List f(Object[] values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }
}
