/* Stand-in endpoints of the maker's server: the refund server (init config, refund orders). Part of StubServer. */
package stubserver;

final class RefundApi {
    private RefundApi() {
    }

    static void register() {
    }
}
