/** Stand-in for a kotlin-reflect internal (renamed): the default type refiner; a is its instance. */
package yj;

public class f_2 {
    public static final f_2 a = new f_2();
}
