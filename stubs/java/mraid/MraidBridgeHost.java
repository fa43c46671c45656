/* Stand-in for a renamed Vungle MRAID internal (mraid.MraidBridgeHost): the bridge and the web view it serves. */
package mraid;

public class MraidBridgeHost {
    public Object bridge;
    public Object webView;
}
