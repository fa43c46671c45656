/* Stand-in endpoints of the maker's server: the account server (config, login, register, guest, bind, verify). Part of StubServer. */
package stubserver;

final class AccountApi {
    private AccountApi() {
    }

    static void register() {
    }
}
