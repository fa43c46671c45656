/** Stand-in for a renamed Kotlin-reflect internal (hi.SourceFileAware). */
package hi;

public interface SourceFileAware {
}
