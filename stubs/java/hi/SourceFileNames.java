/** Stand-in for a renamed Kotlin-reflect internal (hi.SourceFileNames). */
package hi;

public final class SourceFileNames {
    public static Object NO_SOURCE_FILE;
}
