// Stand-in for a type of the attribution library (an outside SDK, not rebuilt) that a first-commit
// file names on a path the app does not run; it holds nothing.
package app.sdk.helpers;

public class SdkConfig {
}
