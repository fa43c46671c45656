/* Stand-in endpoints of the maker's server: the push token server. Part of StubServer. */
package stubserver;

final class PushApi {
    private PushApi() {
    }

    static void register() {
    }
}
