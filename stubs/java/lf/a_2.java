/* Stand-in for the VK ID SDK's auth-code data under its renamed name (AAR-only). */
package lf;

public class a_2 {
    public final String a;

    public a_2(String code) {
        this.a = code;
    }
}
