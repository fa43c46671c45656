/** Stand-in for a kotlin-reflect internal (renamed): the Java resolver components; d.a(package, part) makes a part's member scope; plain. */
package ti;

public class a_2 {
    public Factory d;

    /** a(package, part) makes a member scope. */
    public static class Factory {
        public qj.n_2 a(Object owner, mi.b_2 part) {
            return null;
        }
    }
}
