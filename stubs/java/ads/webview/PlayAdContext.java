/** Stand-in for a Vungle SDK internal (renamed): the state of one play-ad call (placement, request, playback, fallback ad); called members only. */
package ads.webview;

public class PlayAdContext {
    public Object placement;
    public Object request;
    public Object playback;
    public Object fallbackAd;
    public boolean streaming;
}
