/** Stand-in for a renamed Google UMP internal (argument checks). */
package app.consent2;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
