/** Stand-in for a renamed library internal (n2.f_2): a value of three 32-bit words b, c, d. */
package n2;

public class f_2 {
    public int b;
    public int c;
    public int d;
}
