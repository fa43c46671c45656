/** Stand-in for a kotlin-reflect internal (renamed): a Java retention/targets annotation descriptor; d is its argument. */
package ri;

public class j_2 {
    public Object d;
}
