/** Stand-in for a renamed library internal (re.Key). */
package re;

public class Key {
    public String id;
}
