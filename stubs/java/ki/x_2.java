/** Stand-in for a kotlin-reflect internal (renamed): a context-receiver parameter descriptor; plain. */
package ki;

public class x_2 {
    public x_2(Object owner, Object value, Object annotations, Object name) {
    }
}
