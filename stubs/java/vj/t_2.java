/** Stand-in for a kotlin-reflect internal (renamed): a deserialized class descriptor; m its context, n its class id; plain. */
package vj;

public class t_2 {
    public Context m;
    public Object n;

    /** a the components, b the name resolver. */
    public static class Context {
        public Object a;
        public Object b;
    }
}
