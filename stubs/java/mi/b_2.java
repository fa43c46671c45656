/** Stand-in for a kotlin-reflect internal (renamed): a Kotlin JVM binary class (package part). */
package mi;

public class b_2 {
}
