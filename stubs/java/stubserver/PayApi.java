/* Stand-in endpoints of the maker's server: the order server (order id, purchase check). Part of StubServer. */
package stubserver;

final class PayApi {
    private PayApi() {
    }

    static void register() {
    }
}
