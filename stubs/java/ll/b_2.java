/** Stand-in for a consentmanager CMP SDK internal (renamed): the consent-layer fragment; b is its web view. */
package ll;

public class b_2 extends androidx.fragment.app.Fragment {
    public h_2 b;
}
