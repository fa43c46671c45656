package com.mellerel.openapi;

/**
 * Receives every module's answer: the module name, the function that answered, and its JSON result.
 */
public interface OnMelleRelListener {
    void onCallBack(String module, String func, String result);
}
