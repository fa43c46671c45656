/* Stand-in for the consentmanager CMP SDK's config object (a Kotlin object): only the members FrieBaseImplAd sets and the consent layer reads. */
package net.consentmanager.sdk.consentlayer.model

object CmpConfig {
    var id: String = ""
    var domain: String = ""
    var appName: String = ""
    var language: String = ""
    var timeout: Int = 0
    var debugMode: Boolean = false
}
