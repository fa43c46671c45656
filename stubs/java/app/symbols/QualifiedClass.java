/** Stand-in for a Kotlin metadata reader internal (renamed): members the merged handler calls, plain. */
package app.symbols;

public class QualifiedClass {
}
