/** Stand-in for a consentmanager CMP SDK internal (renamed): the consent-layer use case. */
package fl;

public enum c_2 {
    NORMAL
}
