package com.elvano.bcore.base;

/**
 * A module's answer: the module name, the function that answered and its JSON result.
 */
public interface OnModuleListener {
    void onModule(String module, String func, String json);
}
