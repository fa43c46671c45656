/** Stand-in for a kotlin-reflect internal (renamed): the Java package holder; o its property references. */
package ui;

public class r_2 {
    public static Object[] o = new Object[1];
}
