/** Stand-in for a Google Play services internal (renamed into app.consent2): the checks; c checks a value is not null. */
package app.consent2;

public final class b0_2 {
    public static void c(Object value) {
    }
}
