/** Stand-in for a consentmanager CMP SDK internal (renamed): the logger; a is its log level. */
package fb;

public final class b_2 {
    public static int a = 4;
}
