/** Stand-in for a renamed library internal in com.cocos.lib: a task delivering a font-request status to a callback. */
package com.cocos.lib;

public class k_2 implements Runnable {
    public k_2(int status, int kind, Object callback) {
    }

    @Override
    public void run() {
    }
}
