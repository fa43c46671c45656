/** Stand-in for a Kotlin compiler internal (renamed): the captured type constructor. */
package kj;

public class b_2 {
}
