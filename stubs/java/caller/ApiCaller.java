/* Stand-in for the VK ID SDK's renamed API caller (caller.ApiCaller, AAR-only). */
package caller;

public class ApiCaller {
    public ApiCaller(int kind) {
    }
}
