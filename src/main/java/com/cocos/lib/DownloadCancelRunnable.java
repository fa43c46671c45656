/*
 * Runs one of two deferred jobs chosen by type: type 0 cancels every non-null task in a
 * CocosDownloader's _taskMap, and any other type reports a CocosOrientationHelper's current
 * orientation to native code.
 */
package com.cocos.lib;

import java.util.Iterator;
import java.util.Map;

public final class DownloadCancelRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DownloadCancelRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                for (Iterator iterator = ((CocosDownloader) target)._taskMap.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    rl.u_2 task = (rl.u_2) entry.getValue();
                    if (task != null) {
                        // Tasks are cancelled but left in the map; null entries are skipped.
                        task.cancel();
                    }
                }
                return;
            default:
                CocosOrientationHelper.nativeOnOrientationChanged(((CocosOrientationHelper) target).mCurrentOrientation);
        }
    }
}
