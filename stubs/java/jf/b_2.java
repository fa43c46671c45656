/* Stand-in for the VK ID SDK's analytics parameter under its renamed name (AAR-only). */
package jf;

public class b_2 {
    public final String a;
    public final String b;

    public b_2(String name, String value) {
        this.a = name;
        this.b = value;
    }
}
