/** Stand-in for a Kotlin compiler internal (renamed): the captured type. */
package kj;

public class a_2 implements bk.c_2 {
}
