/** Stand-in for a kotlin-reflect internal (renamed): a holder whose b makes a member scope from a type refiner. */
package hi;

public class m0_2 {
    public Object b;
}
