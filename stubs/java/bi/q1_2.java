/** Stand-in for a kotlin-reflect internal (renamed): a KType built from a type and an optional computer of its Java type; plain. */
package bi;

public class q1_2 {
    public q1_2(Object type, Object computeJavaType) {
    }
}
