/** Stand-in for a consentmanager CMP SDK internal (renamed): the fragment presenter (b web view, c shown fragment, a closes). */
package ml;

public class b_2 {
    public ll.h_2 b;
    public ll.b_2 c;

    public void a() {
    }
}
