/** Stand-in for a renamed Play services internal (z8.RequestHolder). */
package z8;

public interface RequestHolder extends b8.ApiClient {
}
