/** Stand-in for a renamed Kotlin-reflect internal (ui.PackageFragment); plain. */
package ui;

public class PackageFragment {
    public static Object[] delegatedProperties = new Object[1];
    public Object classes;
}
