/** Stand-in for a renamed library internal (app.dispatch2.PendingFuture): a listenable future. */
package app.dispatch2;

import java.util.concurrent.Future;

public interface PendingFuture<V> extends Future<V> {
}
