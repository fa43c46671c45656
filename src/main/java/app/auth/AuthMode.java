/*
 * Lists three authentication modes; declaration order fixes each constant's ordinal.
 */
package app.auth;

public enum AuthMode {
    AUTOMATIC,
    AUTOMATIC_PENDING_EXPLICIT,
    EXPLICIT
}
