/*
 * Keeps one shared instance; forMain always queues the runnable on the main thread's looper, even
 * when called on the main thread, so it never runs inline.
 */
package com.ak.threadpool;

import android.os.Handler;
import android.os.Looper;

public class DefaultExecutorManager {
    private static final DefaultExecutorManager instance = new DefaultExecutorManager();

    public static DefaultExecutorManager getInstance() {
        return instance;
    }

    public void forMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
