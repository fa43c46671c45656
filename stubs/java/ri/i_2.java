/** Stand-in for a kotlin-reflect internal (renamed): a Java target-annotation descriptor; d is its argument. */
package ri;

public class i_2 {
    public Object d;
}
