/** Stand-in for a Kotlin compiler type internal (renamed): the classifier. */
package xj;

public interface o_2 {
}
