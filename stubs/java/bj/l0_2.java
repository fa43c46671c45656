/** Stand-in for a Kotlin metadata internal (renamed): the string table; c holds the strings. */
package bj;

public class l0_2 {
    public java.util.List<Object> c = new java.util.ArrayList<>();
}
