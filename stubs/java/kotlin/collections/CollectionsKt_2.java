/** Stand-in for the renamed members of Kotlin's collections facade (kotlin.collections.CollectionsKt): a0 and X copy an Iterable into a list. */
package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

public final class CollectionsKt_2 {
    private CollectionsKt_2() {
    }

    public static List<Object> a0(Iterable<?> items) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            out.add(item);
        }
        return out;
    }

    public static List<Object> X(Iterable<?> items) {
        return a0(items);
    }
}
