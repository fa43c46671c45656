/* Stand-in for the Play Games SDK's server-side access request under its renamed name (AAR-only). */
package app.auth;

public final class t_2 {
    public final String webClientId;

    public t_2(String webClientId) {
        this.webClientId = webClientId;
    }
}
