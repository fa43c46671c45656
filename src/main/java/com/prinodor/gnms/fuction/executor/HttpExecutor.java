/*
 * Runs tasks in submission order on one worker thread owned by this instance; a second instance
 * has its own thread.
 */
package com.prinodor.gnms.fuction.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 探测任务执行器，单线程顺序执行
 */
public class HttpExecutor implements Executor {

    private final ExecutorService mService = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        mService.execute(command);
    }
}
