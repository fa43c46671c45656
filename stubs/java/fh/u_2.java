/** Stand-in for a Kotlin runtime internal (renamed): a triple of values b, c and d. */
package fh;

public class u_2 {
    public final Object b;
    public final Object c;
    public final Object d;

    public u_2(Object first, Object second, Object third) {
        this.b = first;
        this.c = second;
        this.d = third;
    }
}
