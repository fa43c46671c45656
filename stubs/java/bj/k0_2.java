/** Stand-in for a Kotlin metadata internal (renamed): the qualified-name table; c holds the bj.j0 entries. */
package bj;

public class k0_2 {
    public java.util.List<Object> c = new java.util.ArrayList<>();
}
