/*
 * Turns a job tag into a new JobRunner, handing each runner some of the six collaborators stored
 * at construction. createJob tests the tag against prefixes in a fixed order and returns the first
 * match. An empty or unmatched tag throws JobException. Runners are built fresh on every call,
 * while the collaborators are shared by all of them.
 */
package app.job;

import android.text.TextUtils;

import com.vungle.warren.h2_2;
import com.vungle.warren.l_2;

import mc.ActionHandler;

import app.callback.CallbackForwarder;

import app.common.SimpleJob;

import app.core2.Logger;

import app.data.Config;
import app.data.Storage;

import app.dispatch.MultiFacetAdapter;

import app.tasks.ConfigJob;

public final class JobCreator {
    public final Config config;
    public final Storage storage;
    public final h2_2 scheduler;
    public final ConfigJob network;
    public final l_2 executor;
    public final Logger dispatcher;

    public JobCreator(Config config, Storage storage, h2_2 scheduler, ConfigJob network, l_2 executor,
            Logger dispatcher) {
        this.config = config;
        this.storage = storage;
        this.scheduler = scheduler;
        this.network = network;
        this.executor = executor;
        this.dispatcher = dispatcher;
    }

    // Picks the runner by the prefix of the job tag.
    public final JobRunner createJob(String tag) throws JobException {
        // isEmpty is true for both null and "", so an empty string also gets the "null" message.
        if (TextUtils.isEmpty(tag)) {
            throw new JobException("Job tag is null");
        } else if (tag.startsWith("lf.f")) {
            return new SimpleJob(10);
        } else if (tag.startsWith("k5.b")) {
            return new MultiFacetAdapter(executor, 17);
        } else if (tag.startsWith("kg.a")) {
            // This ConfigJob is new and gets its config and scheduler through fields; the stored
            // ConfigJob goes to ActionHandler instead.
            ConfigJob job = new ConfigJob();
            job.config = config;
            job.scheduler = scheduler;
            return job;
        } else if (tag.startsWith("ug.b")) {
            return new StorageJob(storage, config, executor);
        } else if (tag.startsWith("e")) {
            return new ActionHandler(network, 11);
        } else if (tag.startsWith("i")) {
            CallbackForwarder forwarder = new CallbackForwarder();
            forwarder.target = dispatcher;
            return forwarder;
        } else if (tag.startsWith("ug.a")) {
            return new SchedulerJob(scheduler, config, executor);
        } else {
            throw new JobException("Unknown Job Type " + tag);
        }
    }
}
