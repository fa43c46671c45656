/** Stand-in for a renamed library internal: u gives a new state object. */
package s1;

public final class a_2 {
    public static Object u() {
        return null;
    }
}
