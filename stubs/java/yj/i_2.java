/** Stand-in for a Kotlin compiler internal (renamed): the captured-type constructor of the new inference. */
package yj;

public class i_2 {
}
