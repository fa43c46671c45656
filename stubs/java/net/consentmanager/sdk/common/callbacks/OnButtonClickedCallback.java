/* Stand-in for the consentmanager CMP SDK: only the members FrieBaseImplAd calls. Shows no layer: the first run "closes" the layer with the stored choice (reject all unless acceptAll is set), later runs report not opened. */
package net.consentmanager.sdk.common.callbacks;

public interface OnButtonClickedCallback {
    void onButtonClicked(net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent event);
}
