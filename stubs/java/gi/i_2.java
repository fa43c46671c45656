/** Stand-in for a kotlin-reflect internal (renamed): the JVM built-ins settings. */
package gi;

public class i_2 {
}
