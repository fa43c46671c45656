/* Stand-in for a renamed library callback (app.response.ResponseCallback): a result or an error. */
package app.response;

public interface ResponseCallback<R, E> {
    void onResult(R result);

    void onError(E error);
}
