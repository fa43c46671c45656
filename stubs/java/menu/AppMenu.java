/** Stand-in for a renamed appcompat internal (the menu builder), a plain android.view.Menu. */
package menu;

public abstract class AppMenu implements android.view.Menu {
}
