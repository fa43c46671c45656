/** Stand-in for a kotlin-reflect internal (renamed): a scope whose b is the wrapped scope; i(members) builds from them; plain. */
package qj;

public class s_2 {
    public Object b;

    public Object i(Object members) {
        return null;
    }
}
