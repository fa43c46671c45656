/* Stand-in for the DMM Games SDK's renamed login parameters (request.LoginParams, AAR-only): the login kind, sent as JSON. */
package request;

public class LoginParams {
    public final int kind;

    public LoginParams(int kind) {
        this.kind = kind;
    }
}
