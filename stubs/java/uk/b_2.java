/** Stand-in for a kotlinx-serialization internal (renamed): the polymorphic serializer; a is its base class. */
package uk;

public class b_2 {
    public Object a;
}
