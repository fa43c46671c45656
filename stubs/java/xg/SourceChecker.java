/** Stand-in for a renamed Kotlin-reflect internal (xg.SourceChecker). */
package xg;

public interface SourceChecker {
    void verifySourceFile();
}
