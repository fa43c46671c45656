/** Stand-in for a Kotlin compiler type internal (renamed): the type projection. */
package xj;

public interface s0_2 {
    /** The projected type (used by androidx.lifecycle.r0_2); plain. */
    default Object b() {
        return null;
    }
}
