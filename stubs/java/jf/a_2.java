/* Stand-in for the VK ID SDK's analytics handler under its renamed name (AAR-only). */
package jf;

public class a_2 {
    public a_2(int kind) {
    }
}
