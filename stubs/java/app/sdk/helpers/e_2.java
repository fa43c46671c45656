/* Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.e_2): the kind of server a package goes to. */
package app.sdk.helpers;

public enum e_2 {
    DEFAULT, GDPR, SUBSCRIPTION
}
