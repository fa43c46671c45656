/* Stand-in endpoints of the maker's server: the platform layer's config and tools endpoints (client IP, config, agreements). Part of StubServer. */
package stubserver;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register() {
    }
}
