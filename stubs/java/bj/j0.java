/** Stand-in for a Kotlin metadata internal (renamed): a qualified name (d parent index, f short-name index, g kind). */
package bj;

public class j0 {
    public enum Kind { CLASS, PACKAGE, LOCAL }

    public int d = -1;
    public int f;
    public Kind g;
}
