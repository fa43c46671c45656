/** Stand-in for an androidx.webkit internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.core;

public class JsReplyProxyAdapter {
}
