/** Stand-in for a Kotlin runtime internal (renamed): a result holder; b is the value. */
package fh;

public class q_2 {
    public Object b;
}
