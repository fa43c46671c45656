/* Stand-in for the VK ID SDK's access token under its renamed name (AAR-only): token (b), user id (d), user data (g, whose b is the name). */
package hf;

public class a_2 {
    /** The user data of the token. */
    public static final class UserData {
        public final String b;

        public UserData(String name) {
            this.b = name;
        }
    }

    public final String b;
    public final long d;
    public final UserData g;

    public a_2(String token, long userId, UserData user) {
        this.b = token;
        this.d = userId;
        this.g = user;
    }
}
