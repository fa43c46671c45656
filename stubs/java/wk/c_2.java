/** Stand-in for a kotlinx-serialization internal (renamed): the polymorphic kind; b is its instance. */
package wk;

public class c_2 {
    public static final c_2 b = new c_2();
}
