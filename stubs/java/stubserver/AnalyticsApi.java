/* Stand-in endpoints of the maker's server: the analytics collector, GNMS tasks and reports, device collection. Part of StubServer. */
package stubserver;

final class AnalyticsApi {
    private AnalyticsApi() {
    }

    static void register() {
    }
}
