/*
 * Gives framework code the current activity by asking BCoreModuleManager on each call, so it holds
 * no reference of its own.
 */
package com.mellerel.framework;

import android.app.Activity;

import com.elvano.bcore.base.BCoreModuleManager;

public class MelleRelManager {

    public static MelleRelManager getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final MelleRelManager mInstance = new MelleRelManager();
    }

    private MelleRelManager() {
    }

    public Activity getActivity() {
        return BCoreModuleManager.getInstance().getActivity();
    }
}
