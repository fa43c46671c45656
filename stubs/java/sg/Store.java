/** Stand-in for a renamed Vungle SDK internal (sg.Store, a repository); plain. */
package sg;

import java.util.function.Supplier;

public class Store {
    public Supplier<Object> provider(Class<?> type) {
        return () -> null;
    }

    public void save(Object item) throws SaveException {
    }
}
