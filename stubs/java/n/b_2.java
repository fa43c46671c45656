/** Stand-in for an AppCompat internal (renamed): the support action mode. */
package n;

public abstract class b_2 {
}
