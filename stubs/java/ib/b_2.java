/* Stand-in for Firebase Analytics' renamed ConsentType enum. */
package ib;

public enum b_2 {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
