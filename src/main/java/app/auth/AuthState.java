/*
 * Lists four authentication states; declaration order fixes each constant's ordinal.
 */
package app.auth;

public enum AuthState {
    UNINITIALIZED,
    AUTHENTICATING,
    AUTHENTICATED,
    AUTHENTICATION_FAILED
}
