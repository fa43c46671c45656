/* Stand-in for a renamed library exception (app.errors.ErrorInfo): the error a ResponseCallback receives. */
package app.errors;

public class ErrorInfo extends Exception {
    public ErrorInfo(String message) {
        super(message);
    }
}
