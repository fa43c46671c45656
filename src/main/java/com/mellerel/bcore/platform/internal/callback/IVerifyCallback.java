/*
 * Callback for a verification request, giving a status and response text.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IVerifyCallback {
    void onFinish(int status, String response);
}
