/** Stand-in for a Kotlin compiler internal (renamed): the supertypes policy of a type checker. */
package yj;

public class a_2 {
}
