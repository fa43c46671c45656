/** Stand-in for a renamed library internal (app.sdk.helpers.HelperOptions): plain. */
package app.sdk.helpers;

public class HelperOptions {
}
