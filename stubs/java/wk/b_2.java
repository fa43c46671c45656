/** Stand-in for a kotlinx-serialization internal (renamed): a descriptor tagged with its base class; plain. */
package wk;

public class b_2 {
    public b_2(Object descriptor, Object baseClass) {
    }
}
