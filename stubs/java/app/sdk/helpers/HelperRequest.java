/** Stand-in for a renamed library internal (app.sdk.helpers.HelperRequest): the same request as androidx.core.app.n0_2. */
package app.sdk.helpers;

public class HelperRequest extends androidx.core.app.n0_2 {
}
