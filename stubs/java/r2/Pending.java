/** Stand-in for a renamed library internal (r2.Pending): a registry, key and value awaiting caching. */
package r2;

public class Pending {
    public Object registry;
    public Object key;
    public Object value;
}
