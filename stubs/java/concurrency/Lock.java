/* Stand-in for a renamed coroutines mutex type (concurrency.Lock) that JalsaVelConfig holds. */
package concurrency;

public interface Lock {
}
