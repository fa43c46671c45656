/** Stand-in for a kotlin-reflect internal (renamed): the type substitutor; d(type) builds one, h substitutes, g() gives its substitution; plain. */
package xj;

public class x0_2 {
    public static x0_2 d(Object type) {
        return null;
    }

    public Object h(Object type, d1_2 variance) {
        return null;
    }

    public Substitution g() {
        return new Substitution();
    }

    /** c() builds from the substitution. */
    public static class Substitution {
        public Object c() {
            return null;
        }
    }
}
