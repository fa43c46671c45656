/** Stand-in for a renamed Vungle network internal (network.ApiResponse): the raw response and its parsed body. */
package network;

public class ApiResponse {
    public okhttp3.Response raw;
    public Object body;
}
