/** Stand-in for a kotlin-reflect internal (renamed): a context-class receiver value; K0() its name; plain. */
package rj;

public class a_2 {
    public a_2(Object owner, Object type, Object name) {
    }

    public Object K0() {
        return null;
    }
}
