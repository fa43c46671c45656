/** Stand-in for a renamed library interface (app.ui.sort.Sorter). */
package app.ui.sort;

public interface Sorter {
}
