/* Stand-in for a renamed Vungle job (app.common.SimpleJob): does nothing here. */
package app.common;

import android.os.Bundle;

import app.job.JobRunner;

import com.vungle.warren.m2_2;

public class SimpleJob implements JobRunner {
    public final int kind;

    public SimpleJob(int kind) {
        this.kind = kind;
    }

    @Override
    public int execute(Bundle bundle, m2_2 state) {
        return 0;
    }
}
