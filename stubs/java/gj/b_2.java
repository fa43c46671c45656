/** Stand-in for a kotlin-reflect internal (renamed): a class id; j(fqName) makes one, b its package name, i() its short name; plain. */
package gj;

public class b_2 {
    public Fq b;

    public static b_2 j(Object fqName) {
        return new b_2();
    }

    public Object i() {
        return null;
    }

    /** A qualified name: e() its parent, d() whether it is the root. */
    public static class Fq {
        public Fq e() {
            return this;
        }

        public boolean d() {
            return false;
        }
    }
}
