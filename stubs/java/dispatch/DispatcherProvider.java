/* Stand-in for the VK ID SDK's renamed coroutine dispatcher provider (dispatch.DispatcherProvider, AAR-only). */
package dispatch;

public interface DispatcherProvider {
}
