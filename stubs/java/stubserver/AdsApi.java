/* Stand-in endpoints of the maker's server: the ad log server. Part of StubServer. */
package stubserver;

final class AdsApi {
    private AdsApi() {
    }

    static void register() {
    }
}
