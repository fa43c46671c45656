/** Stand-in for a renamed library internal (wj.Handler): receives numbered events. */
package wj;

public interface Handler {
    void onEvent(int event);
}
