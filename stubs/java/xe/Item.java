/** Stand-in for a renamed library internal (xe.Item). */
package xe;

public class Item {
}
