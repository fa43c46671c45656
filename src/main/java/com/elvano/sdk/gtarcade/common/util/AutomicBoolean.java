/*
 * A boolean flag whose every access locks on the instance. Because getAndSet swaps the value and
 * returns the old one in one step, only one caller sees false when several set it to true.
 */
package com.elvano.sdk.gtarcade.common.util;

/**
 * 线程安全的布尔标记
 */
public class AutomicBoolean {
    private boolean value;

    public synchronized boolean get() {
        return value;
    }

    public synchronized void set(boolean value) {
        this.value = value;
    }

    public synchronized boolean getAndSet(boolean value) {
        boolean old = this.value;
        this.value = value;
        return old;
    }
}
