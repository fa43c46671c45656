/* Stand-in for a renamed Play services request (app.request.RemoteRequest): used as a type only. */
package app.request;

public class RemoteRequest {
}
