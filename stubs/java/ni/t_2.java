/** Stand-in for a kotlin-reflect internal (renamed): a Java enum-value annotation argument; b is the enum entry. */
package ni;

public class t_2 {
    public Enum<?> b;
}
