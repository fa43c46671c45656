/* Stand-in for androidx.credentials' GetCredentialException under its renamed name (AAR-only). */
package y0;

public class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
