/*
 * Turns a battery-changed broadcast into a whole-number percentage and stores it as text through
 * Tools.setBattery.
 */
package com.elvano.bcore.module.collect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.elvano.analysis.internal.Tools;

/**
 * 电量广播接收：记录剩余电量百分比
 */
public class BatInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level defaults to -1 and is skipped, and a scale of 0 is skipped so the
        // division cannot divide by zero.
        if (level >= 0 && scale > 0) {
            // Integer division drops the fraction: level 45 of scale 50 gives 4500 / 50 = 90, and
            // level 1 of scale 3 gives 33.
            Tools.setBattery(String.valueOf(level * 100 / scale));
        }
    }
}
