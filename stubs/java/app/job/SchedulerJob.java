/* Stand-in for a renamed Vungle job (app.job.SchedulerJob): does nothing here. */
package app.job;

import android.os.Bundle;

import app.data.Config;

import com.vungle.warren.h2_2;
import com.vungle.warren.l_2;
import com.vungle.warren.m2_2;

public class SchedulerJob implements JobRunner {
    public final h2_2 scheduler;
    public final Config config;
    public final l_2 executor;

    public SchedulerJob(h2_2 scheduler, Config config, l_2 executor) {
        this.scheduler = scheduler;
        this.config = config;
        this.executor = executor;
    }

    @Override
    public int execute(Bundle bundle, m2_2 state) {
        return 0;
    }
}
