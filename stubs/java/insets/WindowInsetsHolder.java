/** Stand-in for a renamed androidx internal (WindowInsetsCompat); plain: no insets. */
package insets;

public class WindowInsetsHolder {
    public Impl impl = new Impl();

    public int topInset() {
        return 0;
    }

    public static class Impl {
        public boolean isConsumed() {
            return false;
        }
    }
}
