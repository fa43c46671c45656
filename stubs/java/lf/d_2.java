/** Stand-in for a consentmanager CMP SDK internal (renamed): the consent-layer activity handler; d is the open layer, c closes it. */
package lf;

public class d_2 {
    public static Object d;

    public void c() {
    }
}
