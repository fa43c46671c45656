/** Stand-in for a kotlin-reflect internal (renamed): a KTypeParameter; b is its descriptor. */
package bi;

public class r1_2 {
    public hi.r0_2 b;
}
