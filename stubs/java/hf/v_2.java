/* Stand-in for the VK ID SDK's auth failure under its renamed name (AAR-only): a is the message. */
package hf;

public class v_2 {
    public final String a;

    public v_2(String message) {
        this.a = message;
    }
}
