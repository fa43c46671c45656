/** Stand-in for a renamed Vungle SDK internal (pg.ApiCall): wraps an enqueueable call. */
package pg;

public class ApiCall {
    public Call call;

    public interface Call {
        void enqueue(p2.Callback callback);
    }
}
