/* Stand-in endpoints of the maker's server: the account server's register, password, bind and upgrade endpoints. Part of StubServer. */
package stubserver;

final class BindApi {
    private BindApi() {
    }

    static void register() {
    }
}
