/* Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.x_2): the URL strategy config type. */
package app.sdk.helpers;

public class x_2 {
}
