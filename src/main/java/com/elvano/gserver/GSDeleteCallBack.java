/*
 * Reports a role deletion's outcome as a success flag, a code and a message.
 */
package com.elvano.gserver;

public interface GSDeleteCallBack {
    void onComplete(boolean success, int code, String msg);
}
