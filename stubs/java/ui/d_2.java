/** Stand-in for a kotlin-reflect internal (renamed): a Java package scope; c its package, b its context. */
package ui;

public class d_2 {
    public Package c;
    public Context b;

    /** k is the package's lazy part map. */
    public static class Package {
        public Object k;
    }

    /** c is the deserialization components. */
    public static class Context {
        public Object c;
    }
}
