/*
 * Holds the scheduling settings for one job, keyed by a tag that cannot change. copy uses
 * Object.clone, which is shallow, so the copy shares the same extras Bundle. copy returns null if
 * cloning fails.
 */
package app.job;

import android.os.Bundle;
import android.util.Log;

public final class JobInfo implements Cloneable {
    public final String tag;
    public Bundle extras = new Bundle();
    public boolean persisted;
    public long delayMs;
    public long deadlineMs;
    public long flexMs;
    public int networkType = 1;
    public int priority = 2;
    public int backoffPolicy = 0;
    public boolean updateCurrent;
    public int time;

    public JobInfo(String tag) {
        this.tag = tag;
    }

    public final JobInfo copy() {
        try {
            JobInfo clone = (JobInfo) this.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            Log.e("JobInfo", Log.getStackTraceString(e));
            return null;
        }
    }
}
