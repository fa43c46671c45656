/** Stand-in for a renamed AdColony internal (the SDK context); plain. */
package adcolony;

public class AdColonyContext {
    private static final AdColonyContext CURRENT = new AdColonyContext();

    public static AdColonyContext current() {
        return CURRENT;
    }

    public Object sessionRegistry() {
        return null;
    }
}
