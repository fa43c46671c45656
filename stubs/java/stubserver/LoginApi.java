/* Stand-in endpoints of the maker's server: the account server's login endpoints (login, guest, verify, third-party auth, captcha, restore, activation). Part of StubServer. */
package stubserver;

final class LoginApi {
    private LoginApi() {
    }

    static void register() {
    }
}
