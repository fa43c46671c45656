/** Stand-in for a Kotlin compiler internal (renamed): the raw type. */
package yi;

public class f_2 implements bk.d_2 {
}
