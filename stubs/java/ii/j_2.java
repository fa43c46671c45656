/** Stand-in for a renamed library internal (ii.j_2): a storage pair; a.i(b).i() computes its value; plain. */
package ii;

public class j_2 {
    public Source a;
    public Object b;

    /** The storage: i(key) looks up an entry, i() computes it. */
    public static class Source {
        public Source i(Object key) {
            return this;
        }

        public Object i() {
            return null;
        }
    }
}
