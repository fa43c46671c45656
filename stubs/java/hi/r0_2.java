/** Stand-in for a Kotlin compiler internal (renamed): the type-parameter descriptor. */
package hi;

public interface r0_2 {
    /** The declared upper bounds (used by androidx.lifecycle.r0_2); none here. */
    default java.util.List<Object> getUpperBounds() {
        return new java.util.ArrayList<>();
    }
}
