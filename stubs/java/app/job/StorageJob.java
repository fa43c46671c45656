/* Stand-in for a renamed Vungle job (app.job.StorageJob): does nothing here. */
package app.job;

import android.os.Bundle;

import app.data.Config;
import app.data.Storage;

import com.vungle.warren.l_2;
import com.vungle.warren.m2_2;

public class StorageJob implements JobRunner {
    public final Storage storage;
    public final Config config;
    public final l_2 executor;

    public StorageJob(Storage storage, Config config, l_2 executor) {
        this.storage = storage;
        this.config = config;
        this.executor = executor;
    }

    @Override
    public int execute(Bundle bundle, m2_2 state) {
        return 0;
    }
}
