/* Stand-in for Firebase Analytics' renamed ConsentStatus enum. */
package ib;

public enum a_2 {
    GRANTED, DENIED
}
