/* Stand-in for the VK ID SDK's "cancelled" auth failure under its renamed name (AAR-only). */
package hf;

public class p_2 extends v_2 {
    public p_2() {
        super("Canceled");
    }
}
