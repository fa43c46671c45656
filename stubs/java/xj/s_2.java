/** Stand-in for a Kotlin compiler type internal (renamed): the flexible type; c is its lower bound. */
package xj;

public abstract class s_2 extends c1_2 {
    public c0_2 c;
}
