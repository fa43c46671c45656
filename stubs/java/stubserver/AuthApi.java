/* Stand-in endpoints of the maker's server: the web-login server (login page, token, session id, revoke). Part of StubServer. */
package stubserver;

final class AuthApi {
    private AuthApi() {
    }

    static void register() {
    }
}
