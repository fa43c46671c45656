/** Stand-in for a kotlin-reflect internal (renamed): a function descriptor; y0 reports a null argument, Q0 substitutes value parameters, i holds its return type; plain. */
package ki;

public class w_2 {
    public Typed i;

    public static void y0(int index) {
    }

    public static Object Q0(Object function, Object parameters, Object substitutor, boolean dropOriginal, boolean preserveSource, Object wereChanged) {
        return null;
    }

    /** The return type holder: B0() unwraps it. */
    public static class Typed {
        public Object B0() {
            return null;
        }
    }
}
