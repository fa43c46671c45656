/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;

    private TextEncoding() {
    }
}
