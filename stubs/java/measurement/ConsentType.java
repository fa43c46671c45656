/** Stand-in for a renamed Firebase measurement internal (the consent types, in storage order). */
package measurement;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
