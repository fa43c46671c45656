/* Stand-in for the VK ID SDK's auth session under its renamed name (AAR-only). */
package hf;

public class j_2 {
    public final String a;

    public j_2(String sessionId) {
        this.a = sessionId;
    }
}
