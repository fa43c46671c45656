/* Stand-in for a renamed Play Games services result: the game run token a sign-in call answers with. */
package app.auth;

public class AuthResult {
    public String token;
}
