/** Stand-in for an androidx.webkit internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.message;

public class WebMessageData {
    public WebMessageData(String data) {
    }

    public WebMessageData(byte[] data) {
    }
}
