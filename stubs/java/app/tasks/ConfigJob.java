/* Stand-in for a renamed Vungle job (app.tasks.ConfigJob): does nothing here. */
package app.tasks;

import android.os.Bundle;

import app.data.Config;
import app.job.JobRunner;

import com.vungle.warren.h2_2;
import com.vungle.warren.m2_2;

public class ConfigJob implements JobRunner {
    public Config config;
    public h2_2 scheduler;

    @Override
    public int execute(Bundle bundle, m2_2 state) {
        return 0;
    }
}
