/*
 * Relays each script callback from JsbBridge to the wrapper's triggerEvents with both strings
 * unchanged.
 */
package com.cocos.lib;

public final class JsbScriptCallback implements JsbBridge.ICallback {
    public final JsbBridgeWrapper wrapper;

    public JsbScriptCallback(JsbBridgeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onScript(String index, String seq) {
        wrapper.triggerEvents(index, seq);
    }
}
