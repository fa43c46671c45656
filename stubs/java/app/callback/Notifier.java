/** Stand-in for a renamed library interface (app.callback.Notifier): lock and unlock. */
package app.callback;

public interface Notifier {
    void lock();

    void unlock();
}
