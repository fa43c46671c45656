/* Stand-in for the consentmanager CMP SDK: only the members FrieBaseImplAd calls. Shows no layer: the first run "closes" the layer with the stored choice (reject all unless acceptAll is set), later runs report not opened. */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum CmpButtonEvent { UNKNOWN, ACCEPT_ALL, REJECT_ALL, SAVE, CLOSE }
