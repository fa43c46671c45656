/** Stand-in for a Kotlin compiler internal (renamed): the metadata name resolver. */
package yj;

public interface b_2 {
    String getString(int index);

    String Y(int index);

    boolean C(int index);
}
