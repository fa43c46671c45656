/* Stand-in for the Play Games SDK's sign-in client type under its renamed name (AAR-only). */
package q8;

public interface f_2 {
}
