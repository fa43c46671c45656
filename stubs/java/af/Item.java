/** Stand-in for a renamed library internal (af.Item). */
package af;

public class Item {
}
