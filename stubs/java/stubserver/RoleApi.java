/* Stand-in endpoints of the maker's server: the role and server service. Part of StubServer. */
package stubserver;

final class RoleApi {
    private RoleApi() {
    }

    static void register() {
    }
}
