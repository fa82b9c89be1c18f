/*
 * Holds a single Executor that posts each Runnable to the main thread's Handler. HttpManager uses
 * it to deliver callbacks on the UI thread.
 */
package com.valvotra.nuanxindjkb.http.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the callbacks of HttpManager on the main thread.
 */
public class ThreadPoolManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ThreadPoolManager instance;
    private Executor executor;

    private ThreadPoolManager() {
        executor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // post queues the command for a later main-thread loop, even when called from the
                // main thread. Commands run in the order they were posted.
                handler.post(command);
            }
        };
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
